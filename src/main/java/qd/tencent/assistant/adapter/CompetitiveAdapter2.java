/*
 * Backs a two-column list of apps shown beneath a single header of banner and quick-entrance
 * cards. List position 0 is the header, and each later position is a row holding two consecutive
 * apps from the flat items list, so row r shows items 2r and 2r+1. refreshItems replaces or
 * appends apps and headers. getView builds the header once and reuses it, and binds each row's two
 * cells with stat data, a download button and click listeners. Registered UI events post a redraw
 * to the main handler, and handleDownloadClick acts on a tapped app according to its download
 * state.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppFlagHelper;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.QuickEntranceView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qd.tencent.assistant.component.QdSoftListSmallItemView;
import qd.tencent.assistant.component.QdTowColumnsView;

public class CompetitiveAdapter2 extends BaseAdapter implements
		UIEventListener {

	/**
	 * View type ids chain from 0: card 0, row 1, header 2, and the count 3 returned by
	 * getViewTypeCount.
	 */
	private static int viewTypeCard = 0;
	private static int viewTypeRow = viewTypeCard + 1;
	private static int viewTypeHeader = viewTypeRow + 1;
	private static int viewTypeCount = viewTypeHeader + 1;
	/**
	 * Modulus for the slot suffix in buildSlotPosition, so the suffix cycles through 0 to 17.
	 */
	private static int slotLimit = 18;
	private static int defaultIndex = 0;

	/**
	 * Flat list of SimpleAppModel; list rows are derived from it two at a time rather than stored
	 * per row.
	 */
	private List items = new ArrayList();

	Context context;
	/**
	 * Defaults used in StatInfo until setStatParams is called; they are read when rows are bound
	 * and when clicks are handled.
	 */
	int statSource = 2000;
	long statExtra = -100;
	CardGroupData pageInfo = null;

	/**
	 * Header cards kept for getHeaderView, which fills the banner when the header view is first
	 * created.
	 */
	private List headerItems = new ArrayList();

	private HomePageBanner banner = null;
	private QuickEntranceView quickEntrance = null;

	private final int columnCount = 2;

	private AstApp app;
	private LayoutInflater inflater;

	private View listView;

	public CompetitiveAdapter2(Context context, View parentView,
			CardGroupData pageInfo) {
		app = AstApp.getInstance();

		this.context = context;
		// A null pageInfo or app list leaves the list empty, so getCount is 1 and only the header
		// shows.
		if (pageInfo != null && pageInfo.getAppList() != null) {
			this.items.addAll(pageInfo.getAppList());
			notifyDataSetChanged();
		}

		this.inflater = LayoutInflater.from(context);

		listView = parentView;
		this.pageInfo = pageInfo;

	}

	/**
	 * With bttop true, the app list and header cards are replaced; otherwise the apps are appended
	 * and the headers are ignored. A null items list changes nothing, not even the headers.
	 */
	public void refreshItems(boolean bttop, List items, List headers) {
		if (items != null) {

			if (bttop) {
				this.items.clear();
				headerItems.clear();
				headerItems.addAll(headers);

				// The banner exists only after getHeaderView has run; before that, the new headers
				// wait in headerItems.
				if (banner != null) {

					// The banner keeps its current items when its cards match, while the quick
					// entrance is always reset.
					if (this.needsBannerRefresh(headers)) {
						banner.setItems(headers);
					}

					quickEntrance.setItems(headers);
				}
			}
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns true when there is no banner, no headers or no banner data. Otherwise it compares
	 * the show-type-2 header cards with the banner's items by image URL only, so a change in order
	 * or in other fields is not detected. For example, banner URLs {a,b} and new cards {a,c} have
	 * equal sizes, but c is missing, so the result is true. New cards {a,a} give false, because
	 * both match key a.
	 */
	private boolean needsBannerRefresh(List headers) {

		boolean bBannerRefresh = false;
		if (banner == null || headers == null) {
			bBannerRefresh = true;
			return bBannerRefresh;
		}
		List bannerItems = banner.getData();

		if (bannerItems == null) {
			bBannerRefresh = true;
			return bBannerRefresh;
		}

		List bannerArray = new ArrayList();
		for (int i = 0, size = headers.size(); i < size; i++) {
			ColorCardItem item = (ColorCardItem) headers.get(i);
			// show type 2 marks a banner card
			if (item.getShowType() == 2) {
				bannerArray.add(item);
			}
		}

		if (bannerArray.size() == bannerItems.size()) {

			Map map = new HashMap();

			for (Iterator iterator = bannerItems.iterator(); iterator.hasNext();) {
				ColorCardItem item = (ColorCardItem) iterator.next();
				map.put(item.imageUrl, item);
			}

			for (Iterator iterator = bannerArray.iterator(); iterator.hasNext();) {
				ColorCardItem item = (ColorCardItem) iterator.next();
				if (!map.containsKey(item.getImageUrl())) {
					bBannerRefresh = true;
					break;
				}
			}
		} else {
			bBannerRefresh = true;
		}

		return bBannerRefresh;
	}

	public void setStatParams(int source, long extra) {
		this.statSource = source;
		this.statExtra = extra;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		int appCount = items.size();
		// Float division so an odd count rounds up: 5 apps give 2.5, ceil 3 rows, plus the header
		// gives 4. An empty list gives 1.
		float rowCount = (float) appCount / columnCount;
		return (int) Math.ceil(rowCount) + 1/* header */;
	}

	@Override
	public Object getItem(int position) {
		// Indexes the flat app list directly with the given value; it does not map a list row to
		// its apps.
		return getAppModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged. A null list makes getCount
	 * return 0.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public SimpleAppModel getAppModel(int position) {
		return (SimpleAppModel) this.items.get(position);
	}

	/**
	 * Counterpart to registerListeners; it drops the same three event ids and stops the banner
	 * from playing.
	 */
	public void unregisterListeners() {
		app.getConfig().removeUIEventListener(1008, this);
		app.getConfig().removeUIEventListener(1015, this);
		app.getConfig().removeUIEventListener(1040, this);
		if (banner != null) {
			banner.stopPlay();
		}

	}

	public void registerListeners() {
		app.getConfig().addUIEventListener(1008, this);
		app.getConfig().addUIEventListener(1015, this);
		app.getConfig().addUIEventListener(1040, this);
		if (banner != null) {
			banner.startPlay();
		}

	}

	public void resumeBanner() {
		if (banner != null) {
			banner.resumePlay();
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (viewTypeCard == getItemViewType(position)
				|| viewTypeRow == getItemViewType(position)) {
			// Subtracting 1 turns list position into row index, because position 0 is the header.
			convertView = getRowView(position - 1, convertView);
		} else if (viewTypeHeader == getItemViewType(position)) {
			convertView = getHeaderView(convertView);
		}

		return convertView;
	}

	/**
	 * Only one header view exists: it is inflated on the first call, and later calls return the
	 * banner's parent, whatever convertView holds.
	 */
	public View getHeaderView(View convertView) {

		View parent;
		if (banner == null) {
			parent = inflater.inflate(R.layout.competitive_list_header, null);

			banner = (HomePageBanner) parent.findViewById(R.id.banner);

			quickEntrance = (QuickEntranceView) parent
					.findViewById(R.id.quick_entrance);
			parent.setTag(null);
			banner.setItems(headerItems);
			quickEntrance.setItems(headerItems);
		} else {
			parent = (View) banner.getParent();
		}

		convertView = parent;
		return convertView;
	}

	public View getRowView(int position, View convertView) {

		QdTowColumnsView parent;

		// A recycled view is reused only if it carries the "tcw" tag set below; anything else gets
		// a fresh two-column view.
		if (convertView != null && "tcw".equals(convertView.getTag())) {
			parent = (QdTowColumnsView) convertView;

		} else {
			parent = new QdTowColumnsView(context);
			parent.setTag("tcw");
		}
		// The top divider shows only on row 0. The bottom divider shows on every row except the
		// last, which is getCount() - 2: with 5 apps, getCount is 4 and the last row is 2.
		parent.setDividersVisible(0 == position, position < getCount() - 2);

		QdSoftListSmallItemView iv_a = parent.columnA;
		// Row 2 binds items 4 and 5; with 5 apps, index 5 is out of range, so bindSmallItem hides
		// column B.
		bindSmallItem(position * columnCount, iv_a);

		QdSoftListSmallItemView iv_b = parent.columnB;
		bindSmallItem(position * columnCount + 1, iv_b);
		return parent;
	}

	@Override
	public int getItemViewType(int position) {
		int objectType = 0;

		// Position 0 is the header; every other position yields viewTypeCard on each branch below.
		if (position == 0)
			objectType = viewTypeHeader;
		else {
			if (!isTrafficRestricted()) {
				objectType = viewTypeCard;
			} else {

				SimpleAppModel item = (SimpleAppModel) items.get(position - 1);
				CARD_TYPE itemCardType = item.cardType;

				if (CARD_TYPE.NORMAL == itemCardType) {
					objectType = viewTypeCard;
				} else {
					objectType = viewTypeCard;
				}
			}
		}

		return objectType;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Builds "05_" + parseSlotId(position) + "|" + position mod 18, so position 20 ends in "|2".
	 */
	String buildSlotPosition(int position) {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("05").append("_")
				.append(TextUtil.parseSlotId(position)).append("|")
				.append(position % slotLimit);
		return stringbuilder.toString();
	}

	/**
	 * Reuses the existing download task for the model or creates one from it, attaches this
	 * adapter's stat data, and then acts on the model's current state: removing, resuming,
	 * starting, installing or opening the app, or showing a toast.
	 */
	void handleDownloadClick(SimpleAppModel model, int position) {
		if (model != null) {

			DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(
					model);
			// The recommend id is joined to statExtra with "|", so with the default extra it ends
			// in "|-100". The slot id comes from the label that bindSmallItem stored on the model.
			StatInfo statInfo = new StatInfo(model.versionCode, statSource,
					pageInfo.getStatPageId(), pageInfo.getStatRecommendId() + "|" + statExtra,
					pageInfo.getStatExtraData());
			statInfo.slotId = model.label;
			statInfo.extraData = model.extraData;
			statInfo.extraParam = statExtra;

			if (info == null) {
				info = DownloadInfo.fromAppModel(model, statInfo);
			}
			info.setSceneAndStat(statSource, statInfo);

			AppState state = AppDataProcessor.getAppState(model);
			switch (state) {
			case DOWNLOADING:
			case QUEUING:
				DownloadMiddleResolver.removeTask(info.appName);
				break;
			case PAUSED:
				DownloadMiddleResolver.resumeDownload(info);
				break;
			case DOWNLOAD:
			case UPDATE:
				// The icon is looked up by the app-name tag in the list view before the download
				// starts, so its animation can run.
				ImageView download_icon = (ImageView) listView.findViewWithTag(info.appName);
				DownloadMiddleResolver.startDownload(info);
				AniUtil.startDownloadAnimation(download_icon);
				break;
			case DOWNLOADED:
				DownloadMiddleResolver.installApk(info);
				break;
			case INSTALLED:
				DownloadMiddleResolver.openApp(info);
				break;
			case ILLEGAL:
			case FAIL:
				DownloadMiddleResolver.startDownload(info);
				break;
			case SDKUNSUPORT:
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT)
						.show();
				break;
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install,
						Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Handles the three event ids added in registerListeners. Id 1008 redraws only when a listed
	 * app's download key matches the event's app name, id 1015 refills app info for every item
	 * first, and id 1040 always redraws.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1008:
			DownloadInfo downloadInfo = null;
			if (msg.obj instanceof DownloadInfo) {
				downloadInfo = (DownloadInfo) msg.obj;
			}
			if (downloadInfo == null
					|| TextUtils.isEmpty(downloadInfo.appName)) {
				return;
			}
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				SimpleAppModel model = (SimpleAppModel) iterator.next();
				if (model.getDownloadKey().equals(downloadInfo.appName)) {
					notifyDataChanged();
					return;
				}
			}
			break;
		case 1015:
			AppDataProcessor.fillAllAppInfo(items);
			notifyDataChanged();
			break;
		case 1040:
			notifyDataChanged();
			break;
		}
	}

	private void notifyDataChanged() {
		// Posting to the main handler makes the redraw run on the main thread's looper, whatever
		// thread delivered the event.
		HandlerUtils.getMainHandler().post(new NotifyDataChangedRunnable(this));
	}

	/**
	 * True when the network is neither cmnet nor ctnet, or when thumbnails are turned off in
	 * AppConfig.
	 */
	private boolean isTrafficRestricted() {
		return !(NetworkUtils.isCmnet() || NetworkUtils.isCtNet())
				|| !AppConfig.getInstance().isShowThumbnail();
	}

	/**
	 * True when either check below passes. In that case bindSmallItem makes the download button
	 * unclickable.
	 */
	private boolean isDownloadRequired(SimpleAppModel appModel) {
		return isDownloadableApp(appModel) || isDownloadableGame(appModel);
	}

	private boolean isDownloadableApp(SimpleAppModel appModel) {
		boolean canDownload = false;
		if (appModel != null) {
			DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(
					appModel.getDownloadKey());
			// An existing task whose versionCode equals the model's apkType counts as already
			// handled.
			if (downloadInfo != null && downloadInfo.versionCode == appModel.apkType) {
				canDownload = false;
			} else if (!appModel.isGiftAvailable()
					|| (appModel.permission & 3) <= 0) {
				// 不可以下载
				canDownload = false;
			} else {
				if (ApkUtil.isAppInstalled(appModel.packageName,
						appModel.apkType, appModel.position)) {
					// 已安装，不需要下载
					canDownload = false;
				} else {
					canDownload = true;
				}
			}
		}
		return canDownload;
	}

	/**
	 * Same checks as isDownloadableApp, except that coupon availability replaces gift
	 * availability.
	 */
	private boolean isDownloadableGame(SimpleAppModel appModel) {
		boolean canDownload = false;
		if (appModel != null) {
			DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(
					appModel.getDownloadKey());
			if (downloadInfo != null && downloadInfo.versionCode == appModel.apkType) {
				canDownload = false;
			} else if (!appModel.isCouponAvailable()
					|| (appModel.permission & 3) <= 0) {
				// 不可以下载
				canDownload = false;
			} else {
				if (ApkUtil.isAppInstalled(appModel.packageName,
						appModel.apkType, appModel.position)) {
					// 已安装，不需要下载
					canDownload = false;
				} else {
					canDownload = true;
				}
			}
		}
		return canDownload;
	}

	private View bindSmallItem(int index, QdSoftListSmallItemView view) {
		// An index past the end hides the cell with INVISIBLE rather than GONE, so a half-filled
		// last row keeps its two-column layout.
		if (items != null && index < items.size()) {
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}
			SimpleAppModel appModel = getAppModel(index);
			view.model = appModel;

			view.nameText.setText(appModel.appName);

			view.ratingBar.setRating((float) appModel.score);

			// Sizes of at least 100 MiB (104857600 bytes) show no decimal place; smaller sizes
			// show one.
			if (appModel.fileSize >= 100 * 1024 * 1024) {
				view.sizeText.setText(MemoryUtils.formatSizeM(
						appModel.fileSize, "#0"));
			} else {
				view.sizeText.setText(MemoryUtils.formatSizeM(
						appModel.fileSize, "#0.0"));
			}
			AppFlagHelper.applyFlagIcon(appModel, view.sortNumImage);

			String ext = buildSlotPosition(index);
			view.icon.setSimpleAppModel(
					appModel,
					new StatInfo(appModel.versionCode, statSource, pageInfo.getStatPageId(),
							pageInfo.getStatRecommendId(), pageInfo.getStatExtraData(), ext), statExtra);

			// The icon's stat uses the slot for index, but the label, which handleDownloadClick
			// later reads as slotId, uses index + 1: for index 0, the icon ends in "|0" and the
			// label ends in "|1".
			appModel.label = buildSlotPosition(index + 1);

			AppCardClickListener listener = new AppCardClickListener(this,
					appModel, index);
			view.downloadButton.setAppModel(appModel);
			view.downloadButton.setOnClickListener(listener);
			if (isDownloadRequired(appModel)) {
				view.downloadButton.setClickable(false);
			} else {
				view.downloadButton.setClickable(true);
			}

			view.setOnClickListener(new AppDetailClickListener(this, appModel,
					index));
		} else {
			view.setVisibility(View.INVISIBLE);

		}
		return view;

	}

}
