/*
 * Shows the screen after a photo has been edited, as a RecyclerView list of cells. The list holds
 * a save cell on top, then take-picture and share cells, then promotional feed cells fetched over
 * the network, and an update cell inserted at position 1 when the version check returns a jump
 * url. mListData is the single list the adapter shows, and every change to it is followed by
 * notifyDataSetChanged. A new intent replaces the image path and type and rebuilds the list.
 * Camera and gallery results are turned into a file path and passed to the edit screen.
 */
package us.renbenix.selfportrait.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.album.AlbumManager;
import us.renbenix.selfportrait.model.album.ConfigConstant;
import us.renbenix.selfportrait.model.databean.CheckVersionBean;
import us.renbenix.selfportrait.model.databean.FeedsItemBean;
import us.renbenix.selfportrait.model.databean.HomeFeedsBean;
import us.renbenix.selfportrait.model.network.VolleyCallback;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.utils.BitmapUtil;
import us.renbenix.selfportrait.model.utils.BootUtil;
import us.renbenix.selfportrait.model.utils.storage.SDCardUtils;
import us.renbenix.selfportrait.model.utils.storage.UriUtils;
import us.renbenix.selfportrait.ui.cellview.HomeFeedsCell;
import us.renbenix.selfportrait.ui.cellview.ResultSaveCell;
import us.renbenix.selfportrait.ui.cellview.ResultShareCell;
import us.renbenix.selfportrait.ui.cellview.ResultTakePicCell;
import us.renbenix.selfportrait.ui.cellview.ResultUpdateCell;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;
import us.renbenix.selfportrait.ui.view.RecycleView.MyRecycleAdapter;

public class PokerResultActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Path of the edited image, read from the FILE_PATH extra and given to the save and share
	 * cells.
	 */
	private String imgPath;
	public static final String FILE_PATH = "filePath";
	/**
	 * Value of the "photo_type" extra, passed to the take-picture cell and on to the edit screen.
	 */
	private String mType;

	private AlbumManager mAlbumManager;

	// RecyclerView
	private RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private MyRecycleAdapter mAdapter;
	/**
	 * Backing list of the adapter. RefreshData fills it with the fixed cells, feeds are appended
	 * after them, and the update cell goes in at index 1.
	 */
	private List<IRecycleCell> mListData;

	// feeds
	private List<FeedsItemBean> mListFeeds;
	/**
	 * True while a feeds request is in flight. Both callbacks reset it, so a later refresh can
	 * request again.
	 */
	private AtomicBoolean mRequesting;

	private CheckVersionBean mCheckVersionData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pg_edit_result);

		// initData must run before setRecyclerViewAdapter, which needs mListData, and initView
		// must run before it too, which needs mRecyclerView. RefreshData comes last because it
		// notifies mAdapter.
		initData();
		initView();

		setRecyclerViewAdapter();

		RefreshData();

		// network
		checkVersionUpdate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When another intent reaches this instance, path and type are replaced and the whole
		// list, including the feeds request, is rebuilt.
		imgPath = intent.getStringExtra(FILE_PATH);
		mType = intent.getStringExtra("photo_type");
		RefreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Cancelled or failed results go straight to super.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ConfigConstant.SYSTEM_CAMERA_REQUEST_CODE:
				if (SDCardUtils.hasSDCard()) {
					// The temp image file is renamed with a timestamp suffix. If its rotation
					// degree is nonzero, SaveBitmapbyRotate writes a rotated copy and that copy's
					// path is edited instead.
					String urlPath = ConfigConstant.createTempImage()
							.getAbsolutePath();
					File file = new File(urlPath);
					String newPath = GetNewImageName(urlPath);
					file.renameTo(new File(newPath));
					file.delete();
					int degree = BitmapUtil.getBitmapDegree(newPath);
					String rotationPath = degree != 0 ? BitmapUtil
							.SaveBitmapbyRotate(degree, newPath) : newPath;
					startEdit(rotationPath);
				} else {
					Toast.makeText(this,
							getResources().getString(R.string.not_find_storage_card), Toast.LENGTH_LONG)
							.show();
				}
				break;
			case ConfigConstant.SYSTEM_GALLERY_REQUEST_CODE:
				// The picked Uri is resolved to a file path. A null path ends in the toast shown
				// by startEdit.
				Uri uri = data.getData();
				UriUtils uriUtils = new UriUtils();
				String pickedPath = uriUtils.getPath(this, uri);
				startEdit(pickedPath);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.pg_edit_result_recyclerview);
		mRecyclerView.setHasFixedSize(true);

		mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);

		ImageView backView = (ImageView) findViewById(R.id.header_bar_back);
		backView.setOnClickListener(this);
	}

	private void initData() {
		imgPath = getIntent().getStringExtra(FILE_PATH);
		mType = getIntent().getStringExtra("photo_type");

		mAlbumManager = new AlbumManager(this);

		mListData = new ArrayList<IRecycleCell>();

		mRequesting = new AtomicBoolean(false);
	}

	/**
	 * The listener is set before gotoSystemCamera so the intent it delivers is started with the
	 * camera request code, whose result comes back to onActivityResult.
	 */
	private void doWorkAboutGotoCamera() {
		mAlbumManager
				.setGotoSystemCameraListener(new AlbumManager.OnGotoSystemCameraListener() {
					@Override
					public void onGotoSystemCamera(Intent intent) {
						startActivityForResult(intent, ConfigConstant.SYSTEM_CAMERA_REQUEST_CODE);
					}
				});
		mAlbumManager.gotoSystemCamera();
	}

	private void setRecyclerViewAdapter() {
		mAdapter = new MyRecycleAdapter(this, mListData);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

	}

	/**
	 * Opens the edit screen for path with the current photo type, or shows a toast when path is
	 * null.
	 */
	public void startEdit(String path) {
		if (path == null) {
			Toast.makeText(this, "Please choose photo first",
					Toast.LENGTH_SHORT).show();
		} else {
			BootUtil.bootEditActivity(this, path, mType);
		}
	}

	public void back(View view) {
		finish();
	}

	public void gotoCamera(View view) {
		doWorkAboutGotoCamera();
	}

	/**
	 * The back key finishes the activity and is reported as consumed. Every other key goes to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back(null);
			consume = true;
			break;
		}
		if (!consume)
			consume = super.onKeyDown(keyCode, event);
		return consume;
	}

	// Network: get feeds data
	private void getFeedsData() {
		// Skips the call while an earlier feeds request has not answered yet.
		if (mRequesting.get()) {
			return;
		}
		mRequesting.set(true);
		if (mListFeeds == null) {
			mListFeeds = new ArrayList<FeedsItemBean>();
		}
		// mListFeeds is emptied before each request, so it only holds the feeds of the latest
		// response.
		mListFeeds.clear();

		String url = "http://api.example/promotion/feeds";
		Map<String, String> params = new HashMap<String, String>();
		// The "page" parameter tells the feeds endpoint which screen is asking.
		params.put("page", "result");

		VolleyHelpler.GetVolleyInstance().sendRequestPost(url, params,
				new VolleyCallback<HomeFeedsBean>(HomeFeedsBean.class) {
					@Override
					public void onSuccess(HomeFeedsBean response) {
						mRequesting.set(false);
						addFeedDataToRecyclerList(response);
					}

					@Override
					public void onFailed(int erron, String errMsg) {
						mRequesting.set(false);
					}
				});
	}

	private void addFeedDataToRecyclerList(HomeFeedsBean data) {
		// Each response item is copied into mListFeeds and then wrapped in a HomeFeedsCell that is
		// appended after the cells already in mListData.
		for (int i = 0; i < data.feeds.size(); i++) {
			mListFeeds.add(data.feeds.get(i));
		}

		if (mListFeeds != null || !mListFeeds.isEmpty()) {
			for (int i = 0; i < mListFeeds.size(); i++) {
				HomeFeedsCell feedsView = new HomeFeedsCell(this,
						mListFeeds.get(i));
				mListData.add(feedsView);
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	private void RefreshData() {
		// Rebuilds the fixed cells. Take-picture goes to index 0 and share to index 1, then the
		// save cell is inserted at 0, which gives the order save, take-picture, share.
		mListData.clear();

		// take pic
		ResultTakePicCell buttonView = new ResultTakePicCell(this,mType);
		mListData.add(buttonView);

		// share
		ResultShareCell shareView = new ResultShareCell(this, imgPath);
		mListData.add(shareView);

		// result Image
		ResultSaveCell resultSaveView = new ResultSaveCell(this, imgPath);
		mListData.add(0, resultSaveView);

		mAdapter.notifyDataSetChanged();

		// feeds
		getFeedsData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_bar_back:
			back(v);
			break;

		default:
			break;
		}
	}

	// check version update
	private void checkVersionUpdate() {
		// The version check sends no parameters, and a failure leaves the list as it is.
		String url = "http://api.example/promotion/checkVersion";
		Map<String, String> params = new HashMap<String, String>();

		VolleyHelpler.GetVolleyInstance().sendRequestPost(url, params,
				new VolleyCallback<CheckVersionBean>(CheckVersionBean.class) {
					@Override
					public void onSuccess(CheckVersionBean respons) {
						mCheckVersionData = respons;
						operateVersionData();
					}

					@Override
					public void onFailed(int erron, String errMsg) {
					}
				});
	}

	private void operateVersionData() {
		// The update cell is added only when the response has a jump url. It is inserted at index
		// 1, just below the save cell, giving save, update, take-picture, share, feeds.
		if (mCheckVersionData.jumpUrl != null) {
			ResultUpdateCell updateView = new ResultUpdateCell(this,mCheckVersionData);
			mListData.add(1, updateView);

			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The name must contain a dot, because lastIndexOf returns -1 otherwise and substring throws.
	 */
	public String GetNewImageName(String oldname) {
		// Inserts "_" plus the current millisecond time before the last dot: "/x/img.jpg" at time
		// 12345 becomes "/x/img_12345.jpg". An empty or null name is returned unchanged.
		if (!TextUtils.isEmpty(oldname)) {
			int indexdot = oldname.lastIndexOf(".");
			String format = oldname.substring(indexdot, oldname.length());
			String pre = oldname.substring(0, indexdot);
			oldname = pre + "_" + System.currentTimeMillis() + format;
		}
		return oldname;
	}
}
