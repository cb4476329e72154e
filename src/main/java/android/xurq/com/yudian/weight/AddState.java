package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;

class AddState extends FloatingButtonState {
    /**
     * The context must implement OnFragmentInteractionListener, or the cast throws.
     */
    AddState(Context context){
        setImage(R.drawable.ic_add);
        super.mlistener= (OnFragmentInteractionListener) context;
    }
    @Override
    void onTouch(MotionEvent event) {
        // Acts only when the touch ends, either released or cancelled.
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mlistener.getTextFragment().resetNote();
                mlistener.setCurrentPage(1);
        }
    }
}
