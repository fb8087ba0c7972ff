/*
 * Jumps the pager without animation to item 1, the first real page; it is posted when the trailing
 * extra page is selected.
 */
package acore.widget;

class GalleryLoopResetTask implements Runnable {
    final GalleryPageChangeListener parent;

    GalleryLoopResetTask(GalleryPageChangeListener galleryPageChangeListener) {
        this.parent = galleryPageChangeListener;
    }

    @Override
    public void run() {
        parent.pager.viewPager.setCurrentItem(1, false);
    }
}
