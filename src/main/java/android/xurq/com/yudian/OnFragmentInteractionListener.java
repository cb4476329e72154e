/*
 * Callbacks the host activity gives both fragments: button animation, floating button refresh,
 * fragment lookup and page switching.
 */
package android.xurq.com.yudian;

public interface OnFragmentInteractionListener {
    void startButtonAnimation();
    void cancelButtonAnimation();
    void clearButtonAnimation();
    float getButtonAnimationValue();
    void updateFB();
    TextFragment getTextFragment();
    ListFragment getListFragment();
    void setCurrentPage(int page);
}
