package acore.widget;

class GalleryLoopJumpTask implements Runnable {
    final GalleryPageChangeListener parent;
    private final int position;

    GalleryLoopJumpTask(GalleryPageChangeListener galleryPageChangeListener, int position) {
        this.parent = galleryPageChangeListener;
        this.position = position;
    }

    @Override
    public void run() {
        // Jumps from the leading copy of the last page to the real last page without animation.
        parent.pager.viewPager.setCurrentItem(position, false);
    }
}
