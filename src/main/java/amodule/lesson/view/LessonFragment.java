/*
 * Pager page for one lesson. It shows the lesson's HTML in a WebView and drives the activity's
 * share and favourite buttons. Loading is lazy: lazyLoad acts only after the view exists and the
 * page is visible. It then sets up the WebView and registers a FetchClickListener, whose click
 * calls requestLessonInfo. LessonInfoCallback then fills html, favorite and shareIntent.
 */
package amodule.lesson.view;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.quan.view.fragment.PreLoadFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;
import obtarel.web.InitWebview;

import com.garretix.pregnancy.R;

public class LessonFragment extends PreLoadFragment {

    private View rootView;
    WebView webView;
    ImageView favoriteIcon;
    private LoadManager loadManager;
    AllActivity activity;

    String lessonCode = "";
    String html = "";
    /**
     * Reset to false by onCreateView and set to true by FetchClickListener. While it is false,
     * each visible lazyLoad rebuilds the WebView and shows the loading layout.
     */
    public boolean loadRequested = false;
    private boolean viewCreated = false;
    protected boolean favorite = false;
    Intent shareIntent = null;

    public static LessonFragment newInstance(String lessonCode) {
        LessonFragment f = new LessonFragment();
        Bundle args = new Bundle();
        args.putString("code", lessonCode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host activity to be an AllActivity; any other host throws
        // ClassCastException.
        this.activity = (AllActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the code the page was created with, until LessonInfoCallback replaces it with the
        // reply's nous_code.
        lessonCode = getArguments().getString("code");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lesson_fragment, null);
        loadManager = new LoadManager(activity);
        loadRequested = false;
        viewCreated = true;
        lazyLoad();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        if (!viewCreated || !isVisibleToUser) {
            return;
        }
        if(!loadRequested) {
            initWebView();
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        // The share and favourite buttons belong to the activity, so they are rebound on every
        // visible lazyLoad. This points them at whichever page the user is on.
        initShare();
        initFavorite();
    }

    private void initFavorite() {
        // setFavorite needs favoriteIcon, which initWebView assigns.
        setFavorite(favorite);
        activity.findViewById(R.id.favorite_button).setOnClickListener(new FavoriteClickListener(this));
    }

    private void initShare() {
        activity.findViewById(R.id.share_button).setOnClickListener(new ShareClickListener(this));
    }

    private void initWebView() {
        favoriteIcon = (ImageView) activity.findViewById(R.id.favorite_icon);
        webView = (WebView) rootView.findViewById(R.id.webview);
        webView = InitWebview.init(activity, webView);
        loadManager.setLoading(new FetchClickListener(this));
    }

    final void requestLessonInfo() {
        // Sends a GET request with the lesson code as the "code" query parameter.
        // LessonInfoCallback handles the reply.
        ReqInternet.in().doGet(StringManager.lessonInfoUrl + "?code=" + lessonCode, new LessonInfoCallback(this, activity));
    }

    final void setFavorite(boolean favorite) {
        this.favorite = favorite;
        favoriteIcon.setImageResource(this.favorite ? R.drawable.favorite_selected : R.drawable.favorite_normal);
    }
}
