// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry):
// ISupportActivity, what an activity hosting support fragments implements (the members the app uses).
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();
    FragmentAnimator getFragmentAnimator();
    FragmentAnimator onCreateFragmentAnimator();
    void onBackPressedSupport();
}
