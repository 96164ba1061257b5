// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry):
// FragmentAnimator, the enter/exit/pop animations (anim resource ids, 0 for none).
package me.yokeyword.fragmentation.anim;

/**
 * Unlike the library's class, this one does not implement Parcelable.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(int enter, int exit) {
        this(enter, exit, 0, 0);
    }

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public FragmentAnimator copy() {
        return new FragmentAnimator(enter, exit, popEnter, popExit);
    }

    public int getEnter() { return enter; }
    public FragmentAnimator setEnter(int enter) { this.enter = enter; return this; }
    public int getExit() { return exit; }
    public FragmentAnimator setExit(int exit) { this.exit = exit; return this; }
    public int getPopEnter() { return popEnter; }
    public FragmentAnimator setPopEnter(int popEnter) { this.popEnter = popEnter; return this; }
    public int getPopExit() { return popExit; }
    public FragmentAnimator setPopExit(int popExit) { this.popExit = popExit; return this; }
}
