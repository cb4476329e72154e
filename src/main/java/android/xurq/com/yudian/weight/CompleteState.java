package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;

class CompleteState extends FloatingButtonState {
    /**
     * The context must implement OnFragmentInteractionListener.
     */
    CompleteState(Context context){
        setImage(R.drawable.ic_check);
        super.mlistener= (OnFragmentInteractionListener) context;
    }

    @Override
    void onTouch(MotionEvent event) {
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
                // Saves before setting status 1, so the status change follows the stored note.
                mlistener.getTextFragment().save();
                mlistener.getTextFragment().setStatus(1);
        }
    }
}
