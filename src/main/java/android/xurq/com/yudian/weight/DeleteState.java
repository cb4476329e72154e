package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;

class DeleteState extends FloatingButtonState {
    /**
     * The context must implement OnFragmentInteractionListener.
     */
    DeleteState(Context context){
        setImage(R.drawable.ic_delete);
        super.mlistener= (OnFragmentInteractionListener) context;
    }

    @Override
    void onTouch(MotionEvent event) {
        // Deletes only on release or cancel, never on press.
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mlistener.getListFragment().deleteNotes();
        }
    }
}
