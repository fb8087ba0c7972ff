/*
 * Queued by SearchResultCallback for the next page; it runs the owning SearchAll's doSearch.
 */
package amodule.search;

class SearchLoadMoreRunnable implements Runnable {

	final SearchResultCallback resultCallback;

	SearchLoadMoreRunnable(SearchResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	@Override
	public void run() {
		resultCallback.self.doSearch();
	}

}
