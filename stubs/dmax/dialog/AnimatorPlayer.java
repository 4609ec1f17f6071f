/* Stand-in for spots-dialog's AnimatorPlayer (which plays the spots' animators): callers only hold one, so only the type stands in. */
package dmax.dialog;

public class AnimatorPlayer {
}
