/*
 * Searches images by keyword against a remote JSON endpoint and shows the hits one page at a time
 * in a two-column staggered grid. SearchTask fetches and parses a page off the main thread, then
 * on the main thread either shows a failure message or hands its ImageItems to ResultAdapter.
 * keyword, pageOffset and loadingMore are paging state written here and by RefreshListener and
 * LoadMoreListener: a fresh search or refresh resets the offset to 0 and replaces the list, while
 * load-more keeps the offset and appends. Tapping a hit opens BigImageActivity, and its RESULT_OK
 * makes this screen finish with RESULT_OK too.
 */
package mfe.com.mfeutils.activity.BaiduSearchImage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.R;
import mfe.com.mfeutils.baiduimagesearch.BaiduImageSearchUtils;
import mfe.com.mfeutils.baiduimagesearch.ImageUrlDecoder;
import mfe.com.mfeutils.device.StreamUtils;
import mfe.com.mfeutils.ui.SwipeRefreshLoadLayout.SwipeRefreshLoadLayout;

public class BaiduSearchImageActivity extends android.support.v7.app.AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Checked in onActivityResult; ResultItemClickListener starts BigImageActivity with it.
     */
    final static int REQUEST_BIG_IMAGE = 0;
    /**
     * Items per request and the step pageOffset grows by after each successful page.
     */
    final static int PAGE_SIZE = 20;

    private Context context;

    private Toolbar toolbar;
    private MenuItem searchMenuItem;
    private SearchView searchView;


    SwipeRefreshLoadLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ProgressWheel progressWheel;
    private ResultAdapter resultAdapter;

    /**
     * Both come from the launching intent and stay null without extras; ResultItemClickListener
     * forwards them only when both are set.
     */
    String cropSaveFile = null;
    String originalKeyword = null;

    /**
     * Offset of the next page to request, e.g. 0, then 20, then 40 after two successful pages;
     * loadingMore picks append (true) or replace (false), and keyword stays empty until a search
     * runs.
     */
    int pageOffset = 0;//分页跳过数
    boolean loadingMore = false;
    String keyword = "";
    /**
     * The task started last. A search, refresh or load-more replaces any task still running, and
     * that older task shows nothing when it finishes.
     */
    SearchTask searchTask;


    /**
     * Each task keeps its own keyword and offset, so later changes to the activity's fields do not
     * alter a request already running.
     */
    class SearchTask extends AsyncTask<Void, String, Void> {
        String keyword;
        int offset;
        int pageSize;
        private String response = null;
        private List<ImageItem> results = new ArrayList<>();

        public SearchTask(String keyword, int offset, int pageSize) {
            this.keyword = keyword;
            this.offset = offset;
            this.pageSize = pageSize;
            searchTask = this;
        }

        @Override
        protected void onPreExecute() {
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            results.clear();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                response = fetchPage(keyword, offset, pageSize);
                // The response can carry simid_info as an empty array; swapping it for an object
                // with empty cardSeq and card_pres_info lets Gson bind it to the result classes.
                response = response.replace("\"simid_info\":[]"//修正baidu图片搜索返回json格式bug
                        , "\"simid_info\":{\"cardSeq\":[],\"card_pres_info\":[]}");
                if (response == null || response.length() <= 0) {
                    return null;
                }
                Gson gson = new Gson();
                // parseRlt is tried first and parseRlt2 only when it yields null; if both fail,
                // response becomes null so onPostExecute reports failure.
                BaiduImageSearchUtils.ImageSearchRlt rlt = BaiduImageSearchUtils.parseRlt(gson, response);//解析JSON
                if (rlt == null) {
                    BaiduImageSearchUtils.ImageSearchRlt2 rlt2 = BaiduImageSearchUtils.parseRlt2(gson, response);//解析JSON
                    if (rlt2 != null) {
                        for (BaiduImageSearchUtils.Data2 data : rlt2.data) {
                            // Hits without objURL are skipped; objURL is run through
                            // ImageUrlDecoder.decodeChars before use as the full-size address,
                            // while thumbURL is kept as given.
                            if (data.objURL != null)
                                results.add(new ImageItem(data.thumbURL, ImageUrlDecoder.decodeChars(data.objURL), data.width, data.height));
                        }
                    } else {
                        response = null;
                    }

                } else
                    for (BaiduImageSearchUtils.Data data : rlt.data) {
                        if (data.objURL != null)
                            results.add(new ImageItem(data.thumbURL, ImageUrlDecoder.decodeChars(data.objURL), data.width, data.height));
                    }

            } catch (Exception e) {
                // Any network or parsing exception becomes a null response, so the user sees the
                // failure message.
                e.printStackTrace();
                response = null;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void result) {
            if (searchTask != this) return;
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoadMore(false);
            // A page fails when the fetch failed or gave no usable items; list and pageOffset stay
            // unchanged, so the next load-more asks for the same page again.
            if (response == null || results.size() < 1) {
                Snackbar snackbar = Snackbar
                        .make(recyclerView, "加载失败", Snackbar.LENGTH_SHORT);
                snackbar.setAction("取消", new SnackbarDismissListener(this, snackbar)).show();
            } else {
                pageOffset += PAGE_SIZE;
                // loadingMore is read when the task finishes, not when it started; a fresh search
                // clears old hits before adding the new page.
                if (!loadingMore)
                    resultAdapter.clear();
                resultAdapter.addAll(results);
            }
            super.onPostExecute(result);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_image_search_activity);
        context = this;
        if (getIntent().getExtras() != null) {
            cropSaveFile = getIntent().getExtras().getString(getString(R.string.intent_crop_img_save_file), null);
            originalKeyword = getIntent().getExtras().getString(getString(R.string.intent_ori_search_keyword), null);
        }

        this.initToolbar();
        swipeRefreshLayout = (SwipeRefreshLoadLayout) findViewById(R.id.recycler_swipe);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setLoadMoreListener(new LoadMoreListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) findViewById(R.id.progress);
        recyclerView.setHasFixedSize(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new ResultAdapter(this, new ArrayList<>());
        resultAdapter.setOnItemClickListener(new ResultItemClickListener(this));
        recyclerView.setAdapter(resultAdapter);

        // When launched with a keyword, the first page is searched at once with the same reset as
        // a new query.
        if (originalKeyword != null) {
            keyword = originalKeyword;
            loadingMore = false;
            pageOffset = 0;
            new SearchTask(keyword, pageOffset, PAGE_SIZE).execute();
        }
    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(R.string.search_image_title);
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Starts a new search for s from offset 0 in replace mode, so the grid shows only this
        // keyword's hits.
        keyword = s;
        loadingMore = false;
        pageOffset = 0;
        new SearchTask(keyword, pageOffset, PAGE_SIZE).execute();
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_baidu_search_image, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Fetches one page of image search results as raw JSON.
     */
    String fetchPage(String keyword, int offset, int pageSize)
            throws Exception {
        // rn carries the page size and pn the offset, e.g. rn=20&pn=40 for the third page; the
        // keyword is URL-encoded as UTF-8. The system property mfe.imagesearch.url may point the
        // search at another host.
        String url = System.getProperty("mfe.imagesearch.url", "http://tupian.baidu.com/search/acjson")
                + "?tn=resultjson_com&ipn=rj&ie=utf-8&rn="+pageSize+"&pn=" + offset
                + "&word=" + URLEncoder.encode(keyword, "UTF-8");
        return fetchUrl(url);
    }

    String fetchUrl(String strURL) throws Exception {
        URL url = new URL(strURL);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        return StreamUtils.readString(conn.getInputStream());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        switch (requestCode) {
            // When the big-image screen reports success, this screen finishes with RESULT_OK,
            // passing back the original keyword if it had one; other results leave it open.
            case REQUEST_BIG_IMAGE:
                if (resultCode == RESULT_OK) {
                    Intent data = new Intent();
                    if (originalKeyword != null)
                        data.putExtra(getString(R.string.intent_ori_search_keyword), originalKeyword);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
