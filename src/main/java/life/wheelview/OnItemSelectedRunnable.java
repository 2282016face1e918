/*
 * Runnable that calls the wheel's selection listener only when the selected position is
 * non-negative and differs from the last one reported, so repeated posts fire once per change.
 */
package life.wheelview;

final class OnItemSelectedRunnable implements Runnable {

    /**
     * Starts at -1 so that the first valid selection is always reported.
     */
    public int oldIndex = -1;
    final WheelView wheelView;

    OnItemSelectedRunnable(WheelView wheelview) {
        super();
        this.wheelView = wheelview;
    }

    @Override
    public final void run() {
        if (wheelView.getSelectedPosition() >= 0 && wheelView.getSelectedPosition() != oldIndex) {
            oldIndex = wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(),
                    wheelView.getSelectedItem());
        }
    }
}
