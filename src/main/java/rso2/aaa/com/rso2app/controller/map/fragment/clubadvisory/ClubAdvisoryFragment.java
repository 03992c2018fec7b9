/*
 * Shows an advisory bar that can expand into a details panel. The fragment registers with
 * ClubAdvisoriesRepo in onStart and unregisters in onStop, and only the first start asks the
 * repository to load. When an update carries at least one advisory, the first advisory's message
 * fills the details text and the advisory container fades in if it is not already visible. Tapping
 * the bar fades the details panel in or out and swaps the bar's ripple background between the
 * light and dark drawables.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.clubadvisory;

import android.animation.Animator;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.club.ClubAdvisories;
import rso2.aaa.com.rso2app.models.club.ClubAdvisory;
import rso2.aaa.com.rso2app.repository.ClubAdvisoriesRepo;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class ClubAdvisoryFragment extends ContainedFragment implements ClubAdvisoriesRepo.ClubAdvisoriesRepoListener {

    private RelativeLayout advisoryParent, advisoryBarParent, advisoryDetailsParent;
    private ImageView advisoryIcon;
    private TextView advisoryText, advisoryDetailsContent;
    private int rippleColor;
    private ColorDrawable colorDrawable, colorDrawableDark;
    private Typeface latoRegular, latoHeavy;
    /**
     * True until the first onStart. It decides both the flag passed when registering and whether a
     * load is requested.
     */
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_club_advisory, container, false);

        // The light drawable backs the bar while the details are hidden. The dark one is used
        // while they are shown and when the container first appears.
        colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.fm_background));
        colorDrawableDark = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
        rippleColor = ContextCompat.getColor(getContext(), R.color.rso2_white);

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

        advisoryParent = (RelativeLayout) view.findViewById(R.id.advisoryParent);
        advisoryIcon = (ImageView) view.findViewById(R.id.advisoryIcon);
        advisoryText = (TextView) view.findViewById(R.id.advisoryText);
        advisoryText.setTypeface(latoRegular);
        advisoryText.setText(R.string.rso2_advisory);

        advisoryBarParent = (RelativeLayout) view.findViewById(R.id.advisoryBarParent);
        advisoryBarParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHideAdvisoryDetails();
            }
        });

        advisoryDetailsParent = (RelativeLayout) view.findViewById(R.id.advisoryDetailsParent);

        advisoryDetailsContent = (TextView) view.findViewById(R.id.advisoryDetailsContent);
        advisoryDetailsContent.setTypeface(latoRegular);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This passes false on the first start and true on every later start. It must read
        // isFirstLoad before the block below clears it.
        ClubAdvisoriesRepo.registerClubAdvisoriesRepoListeners(this, !isFirstLoad);

        if(isFirstLoad){
            // This load is requested once per fragment instance. Later starts only re-register the
            // listener.
            ClubAdvisoriesRepo.loadClubAdvisory();
            isFirstLoad = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        ClubAdvisoriesRepo.unRegisterClubAdvisoriesRepoListeners(this);
    }

    private void showHideAdvisoryDetails(){
        // Only GONE counts as hidden, so VISIBLE and INVISIBLE both lead to hiding. During a
        // fade-out the panel stays VISIBLE until the animation ends, so a second tap in that
        // window calls hide again.
        if(advisoryDetailsParent.getVisibility() == View.GONE){
            showAdvisoryDetails();
        }else{
            hideAdvisoryDetails();
        }
    }

    private void hideAdvisoryDetails(){
        try {
            ViewUtilsRSO2.setRippleRelativeLayout(advisoryBarParent, rippleColor, colorDrawable);

            // Fades to alpha 0 and sets GONE only in onAnimationEnd. The next toggle then sees
            // GONE and shows the panel.
            advisoryDetailsParent.animate()
                    .alpha(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // A view's animator keeps its listener for later animations. Clearing
                            // it stops this end handler from hiding the panel after some later
                            // animation.
                            advisoryDetailsParent.animate()
                                    .setListener(null);
                            advisoryDetailsParent.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdvisoryDetails(){
        try {

            ViewUtilsRSO2.setRippleRelativeLayout(advisoryBarParent, rippleColor, colorDrawableDark);

            // log tag here for analytics
            RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOBreakdownLocationPageView", "RSOShowAdvisories");
            // Alpha is set to 0 before the view becomes VISIBLE so the panel starts fully
            // transparent before the fade to 1.
            if(advisoryDetailsParent.getVisibility() != View.VISIBLE){
                advisoryDetailsParent.setAlpha(0);
                advisoryDetailsParent.setVisibility(View.VISIBLE);
                advisoryDetailsParent.animate()
                        .alpha(1)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                advisoryDetailsParent.animate().setListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdvisoryParent(){
        // The dark ripple is applied even when the container is already visible, before the
        // visibility check.
        ViewUtilsRSO2.setRippleRelativeLayout(advisoryBarParent, rippleColor, colorDrawableDark);

        try {
            // Repeated updates while the container is visible only change the text and do not
            // restart the fade.
            if(advisoryParent.getVisibility() != View.VISIBLE){
                advisoryParent.setAlpha(0);
                advisoryParent.setVisibility(View.VISIBLE);
                advisoryParent.animate()
                        .alpha(1)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                advisoryParent.animate().setListener(null);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClubAdvisoriesUpdate(ClubAdvisories clubAdvisories) {
        try {
            // A null holder, a null list or an empty list leaves the bar and details unchanged.
            // With three advisories, only the message at index 0 is shown.
            if (clubAdvisories != null && clubAdvisories.getAdvisories() != null && clubAdvisories.getAdvisories().size() > 0) {

                ClubAdvisory clubAdvisory = clubAdvisories.getAdvisories().get(0);

                // The text is replaced even when the details panel is open, so an open panel shows
                // the newest first advisory.
                advisoryDetailsContent.setText(clubAdvisory.getMsg());

                showAdvisoryParent();
            }
        }catch (Exception ex) {
            // Any exception while reading the advisory or animating is printed and dropped, and
            // the views keep their previous state.
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 until onCreateView has set advisoryParent. After that it returns the last measured
     * height, which stays 0 until a measure pass has run.
     */
    public int getControlHeight(){
        int height = 0;
        if(advisoryParent != null){
            height = advisoryParent.getMeasuredHeight();
        }
        return height;
    }
}
