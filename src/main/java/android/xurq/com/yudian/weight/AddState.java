/*
 * A floating-button state with the add icon. On release it clears the text fragment's note and
 * then switches to page 1, so the new page opens with a reset note.
 */
package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;

class AddState extends FloatingButtonState {
    AddState(Context context){
        setImage(R.drawable.ic_add);
        // The context must implement OnFragmentInteractionListener, or this cast throws
        // ClassCastException.
        super.mlistener= (OnFragmentInteractionListener) context;
    }
    @Override
    void onTouch(MotionEvent event) {
        // Acts only when the touch is released, not when it is cancelled.
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
                mlistener.getTextFragment().resetNote();
                mlistener.setCurrentPage(1);
        }
    }
}
