/*
 * Collects every image through getAllImages into owner.allImages, then sends msgLoaded to
 * loadHandler once the list is assigned.
 */
package obtarel.chooseimg.activity;

/**
 * 加载所有图片
 * 
 */
class LoadFolderTask implements Runnable {
    private final ChooseImage owner;

    LoadFolderTask(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.allImages = owner.getAllImages();
        owner.loadHandler.sendEmptyMessage(owner.msgLoaded);
    }
}
