/*
 * A floating action button that hands every touch to its current state object. Each button builds
 * its four states once from its context, and getters expose them. Callers switch behaviour by
 * passing one of these states to setState, which also swaps the icon. The constructors start in
 * the complete state without setting its icon. The icon changes only through setState or other
 * callers.
 */
package android.xurq.com.yudian.weight;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyFloatingButton extends FloatingActionButton {

    private CompleteState completeState;

    private BackState backState;

    private AddState addState;

    private DeleteState deleteState;

    private FloatingButtonState state;


    public MyFloatingButton(Context context) {
        super(context);
        // getContext must implement OnFragmentInteractionListener, because each state constructor
        // casts it.
        completeState=new CompleteState(getContext());
        backState=new BackState(getContext());
        addState=new AddState(getContext());
        deleteState=new DeleteState(getContext());
        state=completeState;
    }

    public MyFloatingButton(Context context, AttributeSet attr){
        super(context, attr);
        completeState=new CompleteState(getContext());
        backState=new BackState(getContext());
        addState=new AddState(getContext());
        deleteState=new DeleteState(getContext());
        state=completeState;
    }

    public MyFloatingButton(Context context, AttributeSet attributeSet, int id){
        super(context, attributeSet, id);
        completeState=new CompleteState(getContext());
        backState=new BackState(getContext());
        addState=new AddState(getContext());
        deleteState=new DeleteState(getContext());
        state=completeState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event consumes the whole gesture, so the state also receives
        // the MOVE, UP and CANCEL events that follow a DOWN. super is not called, so the button's
        // own click handling does not run.
        state.onTouch(event);
        return true;
    }

    public void setState(FloatingButtonState newState){
        state = newState;
        // Storing the state and setting its icon together keeps the button's look matched to what
        // a touch will do.
        this.setImageResource(newState.getImage());
    }

    public CompleteState getCompleteState(){
        return completeState;
    }

    public BackState getBackState(){
        return backState;
    }

    public AddState getAddState(){
        return addState;
    }

    public DeleteState getDeleteState(){
        return deleteState;
    }
}
