/*
 * A floating-button state with the check icon. On release it saves the note and switches the text
 * fragment to its SHOW status.
 */
package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;
import android.xurq.com.yudian.TextFragment;

class CompleteState extends FloatingButtonState {
    CompleteState(Context context){
        setImage(R.drawable.ic_check);
        // The context must implement OnFragmentInteractionListener, or this cast throws.
        super.mlistener= (OnFragmentInteractionListener) context;
    }

    @Override
    void onTouch(MotionEvent event) {
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
                // Saves before setting SHOW, so the status change follows the stored note.
                mlistener.getTextFragment().save();
                mlistener.getTextFragment().setStatus(TextFragment.SHOW);
        }
    }
}
