/*
 * Hosts ListFragment on page 0 and TextFragment on page 1 of a ViewPager, opens on the text page,
 * and acts as both fragments' OnFragmentInteractionListener. On each page change it reapplies the
 * visible fragment's current status so the floating button, focus and keyboard match that page.
 * Back handling and updateFB both branch on the current page and that page's status. Text is saved
 * through TextFragment.save on pause and on destroy.
 */
package android.xurq.com.yudian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.xurq.com.yudian.adapter.ViewPagerAdapter;
import android.xurq.com.yudian.weight.ButtonAnimation;
import android.xurq.com.yudian.weight.MyFloatingButton;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class MainActivity extends AppCompatActivity implements OnFragmentInteractionListener{

    private InputMethodManager inputMethodManager;
    private ButtonAnimation buttonAnimation;

    private MyFloatingButton myFloatingButton;

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private List<Fragment> fragments;

    private ListFragment listFragment;
    private TextFragment textFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // LitePal is initialized before the pager adapter is set, since the fragments read and
        // write notes through it.
        LitePal.initialize(this);
        myFloatingButton = findViewById(R.id.floatingbutton);
        viewPager = findViewById(R.id.viewpager);
        textFragment = TextFragment.newInstance();
        listFragment = ListFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(listFragment);
        fragments.add(textFragment);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Opens on the editor page instead of the list.
        viewPager.setCurrentItem(1);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        buttonAnimation = findViewById(R.id.button_animation);
        buttonAnimation.setFloatingButton(myFloatingButton);
        Window window = getWindow();
        // Opaque white to match the text page; the list page uses the listBack color instead.
        window.setStatusBarColor(0xffffffff);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Setting a fragment to the status it already has reruns setStatus's side effects:
                // a floating button update, plus focus and keyboard handling on the text page.
                if (position == 1){
                    window.setStatusBarColor(0xffffffff);
                    switch (textFragment.getStatus()) {
                        case TextFragment.EDIT:
                            textFragment.setStatus(TextFragment.EDIT);
                            break;
                        case TextFragment.SHOW:
                            textFragment.setStatus(TextFragment.SHOW);
                        default:
                            break;
                    }
                } else {
                    window.setStatusBarColor(getResources().getColor(R.color.listBack));
                    // Leaving the editor hides the soft keyboard so it does not stay over the
                    // list.
                    inputMethodManager.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
                    switch (listFragment.getStatus()) {
                        case ListFragment.LIST:
                            listFragment.setStatus(ListFragment.LIST);
                            break;
                        case ListFragment.MANAGE:
                            listFragment.setStatus(ListFragment.MANAGE);
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Saving here as well as in onPause covers text typed after the last pause.
        textFragment.save();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        textFragment.save();
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        // On the text page, Back steps from EDIT to SHOW (saving first), then from SHOW to the
        // list. On the list page it leaves MANAGE before falling back to the default behaviour.
        switch (viewPager.getCurrentItem()){
            case 1:
                if (textFragment.getStatus() == TextFragment.EDIT) {
                    textFragment.save();
                    textFragment.setStatus(TextFragment.SHOW);
                } else if (textFragment.getStatus() == TextFragment.SHOW) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case 0:
                if (listFragment.getStatus() == ListFragment.MANAGE) {
                    listFragment.setStatus(ListFragment.LIST);
                    // setStatus(LIST) already cleared the selection; refreshList reloads the notes
                    // and redraws the adapter.
                    listFragment.refreshList();
                } else {
                    super.onBackPressed();
                }
            default:
                break;
        }
    }

    /**
     * Maps page and status to a button state: page 1 in EDIT shows complete, otherwise back; page
     * 0 in LIST shows add, otherwise delete. Any other page leaves the button unchanged.
     */
    @Override
    public void updateFB() {
        switch (viewPager.getCurrentItem()) {
            case 1:
                if (textFragment.getStatus() == TextFragment.EDIT) {
                    myFloatingButton.setState(myFloatingButton.getCompleteState());
                } else {
                    myFloatingButton.setState(myFloatingButton.getBackState());
                }
                break;
            case 0:
                if (listFragment.getStatus() == ListFragment.LIST) {
                    myFloatingButton.setState(myFloatingButton.getAddState());
                } else {
                    myFloatingButton.setState(myFloatingButton.getDeleteState());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public TextFragment getTextFragment() {
        return textFragment;
    }

    @Override
    public ListFragment getListFragment() {
        return listFragment;
    }

    @Override
    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }
    /**
     * Starting shows the animation view and cancelling hides it again; clearButtonAnimation only
     * wipes its canvas.
     */
    @Override
    public void startButtonAnimation() {
        buttonAnimation.startAnimator();
        buttonAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelButtonAnimation() {
        buttonAnimation.cancelAnimator();
        buttonAnimation.setVisibility(View.INVISIBLE);
    }

    @Override
    public void clearButtonAnimation() {
        buttonAnimation.clearCanvas();
    }

    @Override
    public float getButtonAnimationValue() {
        return buttonAnimation.getValue();
    }
}
