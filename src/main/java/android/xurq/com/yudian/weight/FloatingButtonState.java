/*
 * The base for button states. Each state holds an icon resource id and the listener, both set by
 * subclass constructors. MyFloatingButton forwards every touch event to onTouch.
 */
package android.xurq.com.yudian.weight;

import android.view.MotionEvent;
import android.xurq.com.yudian.OnFragmentInteractionListener;

abstract class FloatingButtonState {
    private int image;
    OnFragmentInteractionListener mlistener;
    void setImage(int imageId){
        image = imageId;
    }

    int getImage(){
        return image;
    }

    abstract void onTouch(MotionEvent event);
}
