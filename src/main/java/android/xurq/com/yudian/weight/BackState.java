/*
 * A floating-button state for going back. Pressing starts the ring animation. On release or
 * cancel, the angle the ring has reached picks one of three actions: go to page 0, reset the note,
 * or show it.
 */
package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;
import android.xurq.com.yudian.TextFragment;

class BackState extends FloatingButtonState {
    BackState(Context context){
        setImage(R.drawable.ic_back);
        super.mlistener= (OnFragmentInteractionListener) context;
    }
    @Override
    void onTouch(MotionEvent event) {
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                mlistener.startButtonAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The animation is stopped before its value is read, so the checks below see the
                // angle reached when the finger lifted. For example, releasing at 200 falls
                // through to SHOW.
                mlistener.cancelButtonAnimation();
                // Below 5 counts as a quick tap. Exactly 360 means the ring completed. Anything
                // between sets SHOW.
                if(mlistener.getButtonAnimationValue() < 5f){
                    mlistener.setCurrentPage(0);
                }
                else if(mlistener.getButtonAnimationValue() == 360f){
                    mlistener.getTextFragment().resetNote();
                }
                else{
                    mlistener.getTextFragment().setStatus(TextFragment.SHOW);
                }
                // Runs after whichever branch was taken, for both UP and CANCEL, so the next press
                // starts from a cleared ring.
                mlistener.clearButtonAnimation();
        }
    }
}
