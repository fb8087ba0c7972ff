/*
 * Runs loadImages for ChooseImageFolder and signals msgLoaded on handler8 only after loadImages
 * returns.
 */
package obtarel.chooseimg.activity;

/**
 * 图片文件夹加载
 * 
 */
class FolderRefreshTask implements Runnable {
    private final ChooseImageFolder owner;

    FolderRefreshTask(ChooseImageFolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadImages();
        owner.handler8.sendEmptyMessage(owner.msgLoaded);
    }
}
