/*
 * A floating-button state with the delete icon. On release it asks the list fragment to delete
 * notes.
 */
package android.xurq.com.yudian.weight;

import android.content.Context;
import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;
import android.xurq.com.yudian.R;

class DeleteState extends FloatingButtonState {
    DeleteState(Context context){
        setImage(R.drawable.ic_delete);
        // The context must implement OnFragmentInteractionListener, or this cast throws.
        super.mlistener= (OnFragmentInteractionListener) context;
    }

    @Override
    void onTouch(MotionEvent event) {
        // Deletes only on release, never on press or a cancelled touch.
        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
                mlistener.getListFragment().deleteNotes();
        }
    }
}
