/*
 * Shows a paged list of messages fetched from the server, and lets a logged-in user send a text, a
 * picture, text with a picture, or a recorded voice clip, and view a downloaded picture full
 * screen. onCreate registers a phone-state receiver, builds the views and asks for page one. The
 * Volley callbacks pass each page to response, which appends it to the cache list or the network
 * list and hands that list to the adapter. Pull-down restarts at page one and pull-up asks for the
 * next page. GetBigPic downloads a picture on a worker thread that reports progress to the
 * main-thread handler through fileSize and downloadSize. The chosen picture stays in pictrue until
 * it is sent, discarded or the activity is destroyed.
 */
package com.evvovio.appplatform.news.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.UserInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.CammerDialogTwo;
import com.evvovio.appplatform.common.utils.FileUtil;
import com.evvovio.appplatform.common.utils.MSGLoader;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.AudioPlayer;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.common.view.RecordButton;
import com.evvovio.appplatform.news.bean.MSGItem;
import com.evvovio.appplatform.news.bean.MessageResult;
import com.evvovio.appplatform.news.ui.adapter.MSGAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息
 */
public class MessageActivity extends BaseActivity implements
		Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/** 消息内容 */
	private static final int MSG_TYPE_CONTENT = 1;
	/** 语音 */
	private static final int MSG_TYPE_SPEECH = 2;

	/** 列表展示缓存 */
	private static final int TYPE_CACHE = 1;

	/** 列表展示网络 */
	private static final int TYPE_NET = 2;
	/**
	 * Log tag used only by the download progress messages in the handler.
	 */
	private static final String TAG = "DOWNLOA_MESSAGE";

	/** 选择图片-相册 */
	private static final int SELECT_IMG_ALBUM = 0;

	/** 选择图片-相机 */
	private static final int SELECT_IMG_CAMMER = 1;

	/**
	 * Only paths ending in this suffix or the PNG one are decoded for the full-screen view;
	 * compressImage also uses it to name the file it writes.
	 */
	private static final String IMG_ENDWITH_JPG = ".jpg";
	/** 图片结尾 */
	private static final String IMG_ENDWITH_PNG = ".png";
	/** 裁切图片X轴的比例 */
	private static final int SCALE = 1;

	/**
	 * Copied into saveImage by selectPic, where it becomes the base name of the compressed upload
	 * file in external storage.
	 */
	private static final String IMG_SAVE_NAME_HEAD = "usercenterhead";

	/** 拍照时临时存储图片名称 */
	private static final String IMG_TEMP = "temp";

	private ImageView vSound;
	private ImageView vKeyboard;
	private Button vSend;
	private ImageView messagePic;
	private ImageView messageGetPic;
	private int sourceTag;
	private AudioPlayer audioplayer;
	/**
	 * Taken from the "navId" intent extra and sent with every list request.
	 */
	private String navid;
	private PullToRefreshView mPullToRefreshView;
	private MSGAdapter adapter;
	private ListView mListview;
	private final VolleyHttpClient volleyHttpClient = BaseApplication
			.getInstance().getVolleyHttpClient();
	/**
	 * One-based page index. It is overwritten by the page info of each response, raised by a
	 * pull-up and lowered again when that request fails.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent as "pageRecords"; the server's page info decides how many pages there are.
	 */
	private final int pageRecords = 8;
	private int pageTotal = 1;
	/**
	 * Stays 0 until a response reports records. onErrorResponse uses it to choose between the
	 * empty/error view and a toast.
	 */
	private int totalRecords = 0;
	/**
	 * Network pages accumulate here, apart from cached pages, so a cached copy of a page is not
	 * added to the network list. A header refresh clears both lists.
	 */
	private final List<MSGItem> msglistServer = new ArrayList<MSGItem>();
	private final List<MSGItem> msglistCache = new ArrayList<MSGItem>();
	private RecordButton btnRecorde;
	private PhoneReceiver phonereceiver;
	private Context context;
	private FrameLayout unexpectedLayout;
	/**
	 * Set by downloadFile on its worker thread and read by the handler to size the progress bar.
	 */
	private int fileSize = 0;// 下载文件总大小
	private int downloadSize = 0;// 已下载大小
	private EditText vContent;
	/**
	 * Path of the last JPEG written by compressImage. sengMSG uploads the file at this path.
	 */
	private String filename;
	/**
	 * The picture chosen for sending, already scaled; null means no picture is attached. It is
	 * recycled and set to null after a successful picture send, on discard and in onDestroy.
	 */
	private Bitmap pictrue;
	private int imgWidth;
	private int imgHeight;
	private String saveImage;
	private int picWidth;
	private int picHeight;
	private int xScale;
	private int yScale;
	private ProgressBar progressBar;
	/**
	 * 更新进度条 0：准备进度条，参数为总文件的大小，1：更新进度条，参数为已经读取到的文件大小， 2：下载文件成功，3：下载文件失败
	 */
	private static final int DOWNLOAD_ERROR = 3;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_WORK = 1;
	private static final int DOWNLOAD_PREPARE = 0;
	/**
	 * Last URL passed to GetBigPic. Both getPath and downloadFile derive from it, so it names the
	 * local file and the download source at once.
	 */
	private String url;
	private ZoomableImageViewTwo bigImageView;
	private FrameLayout fullScreen;

	/**
	 * Created on the main thread, so every download message from the worker thread is handled
	 * here, where views can be touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The bar's maximum is the content length reported by the connection, so each
			// DOWNLOAD_WORK progress value is in bytes.
			case DOWNLOAD_PREPARE:
				progressBar.setVisibility(View.VISIBLE);
				Log.e(TAG, "一共:" + fileSize);
				progressBar.setMax(fileSize);
				break;

			case DOWNLOAD_WORK:

				Log.e(TAG, "已下载:" + downloadSize);
				progressBar.setProgress(downloadSize);

				break;

			case DOWNLOAD_OK:

				// 设定显示方式,将下来的图片文件设定为画面
				try {
					// The download saved the picture at getPath, so it is decoded from there. The
					// overlay is hidden first and shown again only if scaling yields a bitmap.
					String path = getPath();
					Bitmap b;
					if (path.endsWith(IMG_ENDWITH_JPG)
							|| path.endsWith(IMG_ENDWITH_PNG)) {
						b = getImage(path);
						fullScreen.setVisibility(View.GONE);
						if (scaleBtmap(b) != null) {
							fullScreen.setVisibility(View.VISIBLE);
							bigImageView.setVisibility(View.VISIBLE);
							bigImageView.setImageBitmap(scaleBtmap(b));
						}
					}
					// The counters are cleared so the next download starts its progress at zero.
					progressBar.setVisibility(View.GONE);
					downloadSize = 0;
					fileSize = 0;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;

			case DOWNLOAD_ERROR:
				showToast(ResourceUtil.getStringId(context, "download_err"));
				// Only the overlay is hidden here. fileSize is overwritten when the next download
				// reads its content length.
				fullScreen.setVisibility(View.GONE);
				downloadSize = 0;
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * A response may end either a pull-down or a pull-up, so both indicators are stopped.
	 */
	private void completeRefresh() {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	/**
	 * Maps the URL to a local file. If the file is already there, it is decoded and shown at once;
	 * otherwise a worker thread downloads it and the handler shows it on DOWNLOAD_OK. If getPath
	 * throws, file stays null and only the overlay is made visible.
	 */
	public void GetBigPic(String url) {
		this.url = url;

		// path是sd存储路径
		String path = null;
		File file = null;
		try {
			path = getPath();
			file = new File(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The overlay is shown before the download starts, so the progress bar inside it can
		// appear once the size is known.
		fullScreen.setVisibility(View.VISIBLE);

		if (file != null) {
			// 如果文件不存在则开启一个下载线程
			if (!file.exists()) {
				new Thread() {
					public void run() {
						downloadFile();
						super.run();
					}
				}.start();
			} else {

				// 设定显示方式,将下来的图片文件设定为画面
				Bitmap b;
				if (path.endsWith(IMG_ENDWITH_JPG)
						|| path.endsWith(IMG_ENDWITH_PNG)) {
					b = getImage(path);
					fullScreen.setVisibility(View.GONE);
					if (scaleBtmap(b) != null) {
						fullScreen.setVisibility(View.VISIBLE);
						bigImageView.setVisibility(View.VISIBLE);
						bigImageView.setImageBitmap(scaleBtmap(b));
					}
				}
				progressBar.setVisibility(View.GONE);
				downloadSize = 0;
				fileSize = 0;
			}
		}
	}

	/**
	 * 按比例缩小读取图片并压缩
	 */
	private Bitmap getImage(String path) {
		// Decodes in two passes. The first reads only the bounds; the second decodes with a sample
		// size chosen from the longer side against 480 wide or 800 high. For example, 3000x2000
		// gives (int)(3000/480)=6, 1080x1920 gives (int)(1920/800)=2, and 1000x1000 keeps 1. The
		// decoder may round the sample size down to a power of two. The result then goes through
		// compressImage, which also rewrites the file at filename. Returns null for an empty path.
		BitmapFactory.Options opts = null;
		Bitmap bitmap = null;
		if (Utils.isNotEmpty(path)) {
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// 此时返回的bitmap为null
			// 计算缩放比
			bitmap = BitmapFactory.decodeFile(path, opts);
			int imageWidth = opts.outWidth;
			int imageHeight = opts.outHeight;
			float basewidth = 480f;
			float baseHeight = 800f;

			int sx = 1;
			if (imageWidth > imageHeight && imageWidth > basewidth) {
				sx = (int) (opts.outWidth / basewidth);
			} else if (imageWidth < imageHeight && imageHeight > baseHeight) {
				sx = (int) (opts.outHeight / baseHeight);
			} else {
				sx = 1;
			}
			// Keeps inSampleSize at least 1.
			if (sx <= 0) {
				sx = 1;
			}
			opts.inSampleSize = sx;// 设置缩放比例
			opts.inJustDecodeBounds = false;

			opts.inPurgeable = true;// 使其可以释放内存, 有可能会被回收
			bitmap = BitmapFactory.decodeFile(path, opts);
			bitmap = compressImage(bitmap);
		}
		return bitmap;
	}

	/**
	 * Appends the last URL segment to the directory returned by FileUtil.setMkdir; for example,
	 * "a/b/pic.jpg" becomes that directory plus "pic.jpg". The same URL therefore always maps to
	 * the same local file, which lets GetBigPic reuse it.
	 */
	private String getPath() throws IOException {
		// path是sd存储路径
		String path = FileUtil.setMkdir(this)
				+ File.separator
				+ url.substring(url.lastIndexOf("/") + 1,
						(url.length()));

		return path;
	}

	/**
	 * Runs after the layout is set in onCreate, because every view is looked up by resource name
	 * through ResourceUtil.
	 */
	private void initView() {

		super.setLeftButton();
		String parentname = getIntent().getStringExtra("parentname");
		super.setTitleText(parentname);

		mPullToRefreshView = (PullToRefreshView) this.findViewById(ResourceUtil
				.getId(context, "msg_list_pull_refresh_view"));
		mListview = (ListView) this.findViewById(ResourceUtil.getId(context,
				"msg_listview"));
		unexpectedLayout = (FrameLayout) this.findViewById(ResourceUtil.getId(
				context, "unexpected_layout"));

		vSound = (ImageView) this.findViewById(ResourceUtil.getId(context,
				"message_sound"));
		vSound.setOnClickListener(this);
		vKeyboard = (ImageView) this.findViewById(ResourceUtil.getId(context,
				"message_keyboard"));
		vKeyboard.setOnClickListener(this);
		messagePic = (ImageView) this.findViewById(ResourceUtil.getId(context,
				"message_pic"));
		messagePic.setOnClickListener(this);
		messageGetPic = (ImageView) this.findViewById(ResourceUtil.getId(
				context, "message_get_pic"));
		messageGetPic.setOnClickListener(this);

		bigImageView = (ZoomableImageViewTwo) this.findViewById(ResourceUtil
				.getId(context, "show_webimage_imageview"));
		fullScreen = (FrameLayout) this.findViewById(ResourceUtil.getId(
				context, "full_screen"));
		// 进度条视图
		progressBar = (ProgressBar) this.findViewById(ResourceUtil.getId(
				context, "pb"));
		// The bar appears only once a download reports its size.
		progressBar.setVisibility(View.INVISIBLE);

		bigImageView.setActivity(this);

		btnRecorde = (RecordButton) this.findViewById(ResourceUtil.getId(
				context, "message_startdecorde"));
		// When a recording ends, its file path is uploaded as a voice message, and the recording
		// dialog shows the uploading text until sengMSG's callbacks dismiss it.
		btnRecorde
				.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

					@Override
					public void onFinishedRecord(String audioPath, int time) {

						btnRecorde.setDialogText(getString(ResourceUtil
								.getStringId(context, "msg_uploading")));
						sengMSG(audioPath, MSG_TYPE_SPEECH);
					}
				});

		vContent = (EditText) this.findViewById(ResourceUtil.getId(context,
				"message_content"));
		vSend = (Button) this.findViewById(ResourceUtil.getId(context,
				"message_send"));
		vSend.setOnClickListener(this);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		vContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true only for an Enter key event, so that event is consumed; any other
				// action is left to the default handling.
				boolean rsp = false;
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					rsp = true;
				return rsp;
			}
		});

	}

	/**
	 * GET request for the current page. The activity is passed as the success, cache and error
	 * listener, so the answer comes back through onResponse, onCacheResponse or onErrorResponse.
	 */
	private void requestData() {

		super.showProgress();

		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=getOnlineMsgListV2");

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", BaseApplication.getInstance().getmToken());
		map.put("navId", navid);
		map.put("currentPage", String.valueOf(currentPage));
		map.put("pageRecords", String.valueOf(pageRecords));

		volleyHttpClient.get(url, MessageResult.class, this, this, this, map);

	}

	/**
	 * Copies the server's page info into the paging fields before anything else, even when the
	 * page is empty. An empty page changes no list. It shows the empty view only when it came from
	 * the network and the server reports no records at all; for example, an empty page 3 with 20
	 * records in total is ignored.
	 */
	private void response(final Object object, int type) {

		final MessageResult messageresult = (MessageResult) object;
		List<MSGItem> listItem = messageresult.getListItem();

		currentPage = messageresult.getPageinfo().getCurrentPage();
		pageTotal = messageresult.getPageinfo().getTotalPages();
		totalRecords = messageresult.getPageinfo().getTotalRecords();

		if (listItem.isEmpty()) {
			if (type == TYPE_NET && totalRecords == 0) {
				setEmptyView(ResourceUtil.getDrawableId(context,
						"empty_content"),
						getString(ResourceUtil.getStringId(context, "msg_empty")));
			}
			return;
		}

		super.cancelProgress();

		List<MSGItem> list = null;

		// Pages are appended, not replaced: after pages 1 and 2 of 8 records each, msglistServer
		// holds 16 items and the whole list is given to the adapter.
		switch (type) {
		case TYPE_CACHE:
			msglistCache.addAll(listItem);
			list = msglistCache;
			break;
		case TYPE_NET:
			msglistServer.addAll(listItem);
			list = msglistServer;
			break;
		default:
			break;
		}

		// The adapter is created with the first list that arrives; later responses pass whichever
		// list they filled.
		if (adapter == null) {
			adapter = new MSGAdapter(this, list, audioplayer);
			mListview.setAdapter(adapter);
		} else {
			adapter.refreshData(list);
		}

		// Pull-up is enabled only when the server reports more than one page.
		if (pageTotal == 1) {
			mPullToRefreshView.setBottomRefresh(false);
		} else {
			mPullToRefreshView.setBottomRefresh(true);
		}

	}

	/**
	 * Send first checks for a logged-in user and opens the login screen if there is none. After
	 * 100 ms it validates the text: empty text with no picture is refused, and text shorter than 5
	 * characters is refused (for example, "hi"). Text is sent with or without the picture; a
	 * picture alone is sent with a null message.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getId(context, "message_send")) {

			UserInfo user = BaseApplication.getInstance().getUserInfo();
			if (user == null) {
				btnRecorde.dismissDialog();
				showToast(getString(ResourceUtil.getStringId(context,
						"fisrt_logon")));
				Intent intent = Utils.intentEPortal(context,
						"com.evvovio.appplatform.common.ui.UserLogin");
				if (null == intent || null == intent.getComponent()) {
					return;
				}
				startActivity(intent);
				return;
			}

			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					String msg = vContent.getText().toString();
					if (TextUtils.isEmpty(msg) && pictrue == null) {
						showToast(String.format(getResources().getString(
								ResourceUtil.getStringId(context,
										"input_not_empty")),
								getResources().getString(
										ResourceUtil.getStringId(context,
												"string_msg"))));
						return;
					}
					if (!TextUtils.isEmpty(msg)) {
						if (msg.length() < 5) {
							showToast(String
									.format(getResources().getString(
											ResourceUtil
													.getStringId(
															context,
															"input_length_short")),
											getResources()
													.getString(
															ResourceUtil
																	.getStringId(
																			context,
																			"string_msg")),
											5));
							return;
						}
						sengMSG(msg, MSG_TYPE_CONTENT);
					} else {
						sengMSG(null, MSG_TYPE_CONTENT);
					}
				}
			}, 100);
		} else if (v.getId() == ResourceUtil.getId(context, "message_sound")) {
			// Voice mode: the text box and Send are swapped for the record button. Picking a
			// picture checks this record button's visibility.
			vSound.setVisibility(View.GONE);
			vKeyboard.setVisibility(View.VISIBLE);
			vContent.setVisibility(View.GONE);
			btnRecorde.setVisibility(View.VISIBLE);
			vSend.setVisibility(View.GONE);

		} else if (v.getId() == ResourceUtil.getId(context, "message_keyboard")) {
			vSound.setVisibility(View.VISIBLE);
			vKeyboard.setVisibility(View.GONE);
			vContent.setVisibility(View.VISIBLE);
			btnRecorde.setVisibility(View.GONE);
			vSend.setVisibility(View.VISIBLE);
		} else if (v.getId() == ResourceUtil.getId(context, "message_pic")) {
			// While in voice mode, picking a picture is refused.
			if (btnRecorde.getVisibility() == View.VISIBLE) {
				showToast(getString(ResourceUtil.getStringId(context,
						"play_voice_img")));
			} else {
				selectPic();
			}
		} else if (v.getId() == ResourceUtil.getId(context, "message_get_pic")) {
			// Confirming the dialog discards the chosen picture and restores the pick icon;
			// cancelling leaves it attached.
			new CustomDialog.Builder(this)
					.setTitle(
							ResourceUtil.getStringId(context,
									"choose_pic"))
					.setMessage(
							getString(ResourceUtil.getStringId(context,
									"cancle_choose_pic")))
					.setNegativeButton(
							ResourceUtil.getStringId(context,
									"version_update_cancel"),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}

							})
					.setPositiveButton(
							ResourceUtil.getStringId(context,
									"version_update_confirm"),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (null != pictrue
											&& !pictrue.isRecycled()) {
										pictrue.recycle();
										pictrue = null;
									}

									messagePic.setVisibility(View.VISIBLE);
									messageGetPic
											.setVisibility(View.GONE);
								}

							}).create().show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and initView runs after it. The phone receiver
		// is registered here, and onDestroy unregisters it.
		context = this;
		super.setContentView(ResourceUtil.getLayoutId(context,
				"activity_message"));
		super.onCreate(savedInstanceState);
		audioplayer = new AudioPlayer(this);
		// listen call and pause player
		phonereceiver = new PhoneReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(phonereceiver, filter);
		navid = getIntent().getStringExtra("navId");
		// 初始化视图控件
		initView();

		requestData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver registered in onCreate is unregistered here with the phone listener it
		// registered, and the picture bitmap is recycled so its memory is released.
		unregisterReceiver(phonereceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phonereceiver.listener, PhoneStateListener.LISTEN_NONE);
		MSGLoader.getInstance().stopLoader();
		if (null != audioplayer) {
			audioplayer.shutdownPlayer();
		}
		if (null != pictrue && !pictrue.isRecycled()) {
			pictrue.recycle();
			pictrue = null;
		}
	}

	// --------------------------------------------------监听器回调-----------------------------------------------------
	@Override
	public void onErrorResponse(VolleyError error) {
		// Also ends any refresh animation, so a failed pull does not leave the indicator spinning.
		super.cancelProgress();
		this.completeRefresh();
		// With no records shown yet, the error view replaces the list; otherwise the list stays
		// and only a toast is shown.
		if (totalRecords == 0) {
			this.setEmptyView(Utils.errorImg(error.mStatus),
					Utils.error(error.mStatus, this, error.message));
		} else {
			super.showToast(ResourceUtil.getStringId(context, "not_net"));
		}
		// Only a pull-up asks for a page after the first: the failed page is asked for again on
		// the next pull-up.
		if (currentPage > 1) {
			--currentPage;
		}
	}

	/**
	 * A network answer completes the refresh and fills the server list.
	 */
	@Override
	public void onResponse(Object response) {
		super.cancelProgress();
		this.completeRefresh();
		this.response(response, TYPE_NET);
	}

	/**
	 * A cached answer only hides the progress dialog; the refresh indicators are left for the
	 * network answer or error.
	 */
	@Override
	public void onCacheResponse(Object response) {
		super.cancelProgress();
		this.response(response, TYPE_CACHE);
	}

	/**
	 * Clears both lists before asking for page 1 again, so the response rebuilds the list from
	 * scratch instead of appending to it.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		msglistCache.clear();
		msglistServer.clear();
		requestData();
	}

	/**
	 * With pageTotal 3 and currentPage 3, it only shows the "no more page" toast. With currentPage
	 * 2, it asks for page 3. A failure undoes the increment in onErrorResponse.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (pageTotal == 1 || currentPage == pageTotal) {
			mPullToRefreshView.onFooterRefreshComplete();
			super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
		} else {
			++currentPage;
			requestData();
		}
	}

	/***
	 * 设置空视图
	 */
	private void setEmptyView(int id, String msg) {

		// Hides the list and lets the base class fill unexpectedLayout with the given image and
		// text.
		mPullToRefreshView.setVisibility(View.GONE);
		super.initUnexpectedLayout(unexpectedLayout, id, msg);
	}

	/**
	 * Each phone-state broadcast other than an outgoing call subscribes the same listener to
	 * call-state changes. A ringing call pauses any voice message that is playing.
	 */
	public class PhoneReceiver extends BroadcastReceiver {

		private PhoneStateListener listener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				super.onCallStateChanged(state, incomingNumber);

				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					// 有呼叫，不可以播放
					if (null != audioplayer) {
						audioplayer.pausePlayer();
					}
					break;
				default:
					break;
				}

			}
		};

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

			} else {
				TelephonyManager tmg = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				tmg.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}

	/**
	 * Playback is paused whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (null != audioplayer) {
			audioplayer.pausePlayer();
		}

	}

	/**
	 * The user is checked again, because the send runs after a delay or after a recording. Text
	 * with a picture and a picture alone go as multipart uploads with the file under
	 * "problemScreenShot"; text alone goes as a plain POST; a voice clip goes as a multipart
	 * upload under "speech". Each callback hides the progress dialog and the record dialog.
	 */
	private void sengMSG(String msg, int type) {
		super.showProgress();

		UserInfo user = BaseApplication.getInstance().getUserInfo();
		if (user == null) {
			super.cancelProgress();
			btnRecorde.dismissDialog();
			showToast(getString(ResourceUtil.getStringId(context,
					"fisrt_logon")));
			Intent intent = Utils.intentEPortal(context,
					"com.evvovio.appplatform.common.ui.UserLogin");
			if (null == intent || null == intent.getComponent()) {
				return;
			}
			startActivity(intent);
			return;

		}

		String url = Utils
				.createServerUrl("/index.php?g=Api&m=WapIndex&a=sendOlineMSGV2");

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", BaseApplication.getInstance().getmToken());
		map.put("userId", user.getUserid());

		switch (type) {
		case MSG_TYPE_CONTENT:
			if (pictrue != null && msg != null) {
				// Rewrites the JPEG at filename from the current picture just before the upload
				// reads it; the returned bitmap is not needed here.
				compressImage(pictrue);
				Map<String, File> fileMap = new HashMap<String, File>();
				final File filePic = new File(filename);
				fileMap.put("problemScreenShot", filePic);
				map.put("content", msg);
				volleyHttpClient.uploadFile(url, map, fileMap,
						new Response.Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								// 网络请求处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(ResourceUtil.getStringId(context,
										"msg_send_success"));

								messageGetPic.setVisibility(View.GONE);
								messagePic.setVisibility(View.VISIBLE);
								vContent.setText("");
								// The temporary JPEG is removed only after success. A failed send
								// keeps the picture attached, so it can be sent again.
								filePic.delete();
								if (null != pictrue && !pictrue.isRecycled()) {
									pictrue.recycle();
									pictrue = null;
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 错误处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(error.message);
							}
						});
			} else if (pictrue == null && msg != null) {
				map.put("content", msg);
				volleyHttpClient.post(url, BaseResponse.class, null, map,
						new Response.Listener<BaseResponse>() {

							@Override
							public void onResponse(BaseResponse response) {
								// 网络请求处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(ResourceUtil.getStringId(context,
										"msg_send_success"));
								vContent.setText("");
							}
						}, null, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 错误处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(error.message);
							}
						}, false);
			} else if (pictrue != null && msg == null) {
				compressImage(pictrue);
				Map<String, File> fileMap = new HashMap<String, File>();
				final File filePic = new File(filename);
				fileMap.put("problemScreenShot", filePic);
				volleyHttpClient.uploadFile(url, map, fileMap,
						new Response.Listener<BaseResponse>() {
							@Override
							public void onResponse(BaseResponse response) {
								// 网络请求处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(ResourceUtil.getStringId(context,
										"msg_send_success"));
								if (null != pictrue && !pictrue.isRecycled()) {
									pictrue.recycle();
									pictrue = null;
								}
								messageGetPic.setVisibility(View.GONE);
								messagePic.setVisibility(View.VISIBLE);
								vContent.setText("");
								filePic.delete();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// 错误处理
								MessageActivity.this.cancelProgress();
								btnRecorde.dismissDialog();
								showToast(error.message);
							}
						});
			}
			break;
		case MSG_TYPE_SPEECH:
			Map<String, File> fileMap = new HashMap<String, File>();
			// For a voice message, msg holds the recorded file's path, not text.
			final File file = new File(msg);
			fileMap.put("speech", file);
			volleyHttpClient.uploadFile(url, map, fileMap,
					new Response.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							MessageActivity.this.cancelProgress();
							btnRecorde.dismissDialog();
							showToast(ResourceUtil.getStringId(context,
									"msg_send_success"));
							vContent.setText("");
							// The recording is deleted only after the server accepted it.
							file.delete();
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							MessageActivity.this.cancelProgress();
							btnRecorde.dismissDialog();
							showToast(error.message);
						}
					});
			break;
		default:
			break;
		}

	}

	/**
	 * 压缩图片，同时保存到filename
	 */
	private Bitmap compressImage(Bitmap bitmap) {
		// Writes the bitmap as a JPEG at external storage root plus saveImage plus ".jpg", records
		// that path in filename, and returns a bitmap decoded from the final bytes. A null or
		// recycled input returns null and writes nothing.
		Bitmap compressed = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			filename = Environment.getExternalStorageDirectory()
					+ File.separator + saveImage + IMG_ENDWITH_JPG;
			File file = new File(filename);

			ByteArrayInputStream isBm = null;
			try {
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				int options = 100;
				// The first pass repeats quality 100, and each later pass is 10 lower. For
				// example, 300 KB at 100 is re-encoded at 100, then 90, 80 and so on until it is
				// 80 KB or less, or quality 0 has been tried.
				while (baos.toByteArray().length / 1024 > 80 && options >= 0) { // 循环判断如果压缩后图片是否大于80kb,大于继续压缩
					baos.reset();// 重置baos即清空baos
					bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
					options -= 10;// 每次都减少10
				}

				isBm = new ByteArrayInputStream(
						baos.toByteArray());
				// The file receives the last encoding the loop produced.
				baos.writeTo(fos);
				baos.flush();
				fos.flush();
				fos.close();
				baos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			compressed = BitmapFactory.decodeStream(isBm, null, null);
		}
		return compressed;
	}

	/**
	 * 选择拍照
	 */
	public void selectPic() {
		// Refuses when external storage is not mounted, because both the compressed file and the
		// camera's temp.jpg live there. It then sets a 1:1 crop and the target size from dimension
		// resources, and opens the picture dialog.
		boolean isSDcardOK = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!isSDcardOK) {
			showToast(ResourceUtil.getStringId(context,
					"no_sdcard"));
		} else {

			xScale = SCALE;
			yScale = SCALE;
			saveImage = IMG_SAVE_NAME_HEAD;
			CammerDialogTwo cammerDialog = new CammerDialogTwo(IMG_TEMP);
			imgWidth = getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(context, "message_pic_wight"));

			imgHeight = this.getResources().getDimensionPixelSize(
					ResourceUtil.getDimenId(context, "message_pic_height"));
			sourceTag = SELECT_IMG_CAMMER;
			cammerDialog.showCammer(this, xScale, yScale, imgWidth, imgHeight);
		}
	}

	/**
	 * 选择图片回调处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or album leaves the chosen picture as it was: temp.jpg may still hold
		// an earlier photo.
		if (resultCode != RESULT_OK) {
			return;
		}
		// A camera result is read from temp.jpg in external storage; an album result comes from
		// the returned data URI.
		File tempFile = new File(Environment.getExternalStorageDirectory()
				+ "/temp.jpg");
		Uri uri = null;
		switch (requestCode) {
		case SELECT_IMG_ALBUM:
			if (null != data) {
				uri = data.getData();
			}
			break;
		case SELECT_IMG_CAMMER:
			uri = Uri.fromFile(tempFile);
			break;
		default:
			break;
		}

		if (uri == null) {
			return;
		}
		try {
			// getImage also compresses and rewrites the file at filename. scaleBtmap then shrinks
			// very wide pictures, and only a decoded picture swaps the icons to the "attached"
			// state.
			Bitmap bmp = getImage(Utils.getRealFilePath(
					getApplicationContext(), uri));
			if (null != bmp) {
				pictrue = scaleBtmap(bmp);
				messageGetPic.setVisibility(View.VISIBLE);
				messagePic.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales by the width tier. Over 4000 divides by 4, over 3000 by 3, over 2000 by 2, over 1500
	 * by 1.5, and anything else keeps its size. For example, 3264x2448 becomes 1088x816 with a
	 * scale of 1/3, and 1600x1200 becomes 1066x800. Returns null for a null or recycled bitmap.
	 */
	private Bitmap scaleBtmap(Bitmap btmap) {
		Bitmap nbmap = null;
		if (btmap != null && !btmap.isRecycled()) {
			if (btmap.getWidth() > 4000) {
				picWidth = btmap.getWidth() / 4;
				picHeight = btmap.getHeight() / 4;
			} else if (btmap.getWidth() > 3000) {
				picWidth = btmap.getWidth() / 3;
				picHeight = btmap.getHeight() / 3;
			} else if (btmap.getWidth() > 2000) {
				picWidth = btmap.getWidth() / 2;
				picHeight = btmap.getHeight() / 2;
			} else if (btmap.getWidth() > 1500) {
				picWidth = (int) (btmap.getWidth() / 1.5);
				picHeight = (int) (btmap.getHeight() / 1.5);
			} else {
				picWidth = btmap.getWidth();
				picHeight = btmap.getHeight();
			}

			// 计算缩放比例
			float sx = ((float) picWidth / btmap.getWidth());
			float sy = ((float) picHeight / btmap.getHeight());
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(sx, sy);
			// 得到新的图片
			nbmap = Bitmap.createBitmap(btmap, 0, 0, btmap.getWidth(),
					btmap.getHeight(), matrix, true);
		}
		return nbmap;

	}

	/**
	 * Only the first Back press of a key repeat is handled. It closes the full-screen picture if
	 * it is shown; otherwise it finishes the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& 0 == event.getRepeatCount()) {
			if (this.bigImageView.getVisibility() == View.VISIBLE) {
				bigImageView.setVisibility(View.GONE);
				fullScreen.setVisibility(View.GONE);
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides the full-screen overlay and picture, as Back does.
	 */
	public void gone() {
		fullScreen.setVisibility(View.GONE);
		bigImageView.setVisibility(View.GONE);

	}

	/**
	 * Hands a download state to the main-thread handler, because downloadFile runs on a worker
	 * thread.
	 */
	private void sendMessage(int msg) {
		Message message = new Message();
		message.what = msg;
		handler.sendMessage(message);
	}

	/**
	 * 下载文件
	 */
	private void downloadFile() {
		// Runs on the worker thread started by GetBigPic. A content length below 1 (unknown or
		// empty) is reported as an error without creating a file. Otherwise the body is copied in
		// reads of at most 1024 bytes, with one progress message per read; for example, 5000 bytes
		// need at least 5 reads.
		File file = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL myurl = new URL(url);
			URLConnection conn = myurl.openConnection();
			conn.connect();
			is = conn.getInputStream();
			fileSize = conn.getContentLength();// 根据响应获取文件大小
			if (fileSize >= 1 && is != null) {
				sendMessage(DOWNLOAD_PREPARE);
				file = new File(getPath());
				fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;

				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
					// downloadSize is cumulative and is reset to 0 by the handler after a
					// successful display or a failed download.
					downloadSize += ch;
					sendMessage(DOWNLOAD_WORK);
				}
				// A connection that drops partway can end the stream before the announced length.
				if (file.length() < fileSize) {
					throw new IOException("download cut short");
				}
				sendMessage(DOWNLOAD_OK);
			} else {
				sendMessage(DOWNLOAD_ERROR);
			}

		} catch (Exception e) {
			// The partial file is removed, so the next view downloads the picture again.
			if (null != file) {
				file.delete();
			}
			sendMessage(DOWNLOAD_ERROR);
			e.printStackTrace();
		} finally {
			try {
				if (null != is) {
					is.close();
				}
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
