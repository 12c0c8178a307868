/*
 * Backs a list whose row 0 is a header holding a banner and a quick entrance fed from bannerData,
 * and whose later rows each show the SimpleAppModel at index position minus one. getItemViewType
 * chooses a rating row, a large picture card or the header, and a model's card type only counts
 * when isNetworkRestricted is true. getView keeps one tag holder per recycled view, fills it
 * through bindAppItem or bindCardItem, and attaches click listeners built from this adapter, the
 * model and the position. handleUIEvent reacts to download and app-info events by posting
 * notifyDataSetChanged to the main thread through refreshList.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.adapter.AppAdapter.ListType;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.QuickEntranceView;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkStateManager;
import com.tencent.assistant.model.CardGroupData;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.SimpleAppModel.CARD_TYPE;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.AniUtil;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

import java.util.Iterator;
import java.util.List;

public class CompetitiveAdapter extends BaseAdapter implements UIEventListener {
	/**
	 * View type ids are 0, 1 and 2, and the count is 3. getViewTypeCount must cover every value
	 * getItemViewType returns, so a new type has to be added before VIEW_TYPE_COUNT is derived.
	 */
	private static int TYPE_NORMAL = 0;
	private static int TYPE_QUALITY = TYPE_NORMAL + 1;
	private static int TYPE_HEADER = TYPE_QUALITY + 1;
	private static int VIEW_TYPE_COUNT = TYPE_HEADER + 1;

	/**
	 * Row i (for i of 1 or more) shows models.get(i - 1). The list may be null, in which case
	 * getCount returns 0 and no header is shown either.
	 */
	private List models;
	private List bannerData;
	private LayoutInflater inflater;
	private boolean isSortedByDownload;
	private ListType listType;
	private QuickEntranceView quickEntrance;
	/**
	 * The banner and quickEntrance views are created by the first header getView and then kept, so
	 * later header requests return the same view.
	 */
	private HomePageBanner banner;

	int sceneId;
	long sourceId;
	CardGroupData pageStatInfo;
	Context context;
	private View listView;
	private static int SLOT_MODULUS = 10;

	/**
	 * bannerData feeds the header's banner and quick entrance; pageStatInfo gives the stat ids of
	 * the rows.
	 */
	public CompetitiveAdapter(Context context, View listView, List models, List bannerData, CardGroupData pageStatInfo, int sceneId) {
		this.context = context;
		this.listView = listView;
		this.models = models;
		this.bannerData = bannerData;
		this.pageStatInfo = pageStatInfo;
		this.sceneId = sceneId;
		this.inflater = LayoutInflater.from(context);
	}

	public List getItems() {
		return models;
	}

	public void setItems(List models) {
		this.models = models;
	}

	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	// one extra row for the header at position 0
	public int getCount() {
		// A list of 5 models gives 6 rows, and an empty list still gives 1 row, the header.
		return models == null ? 0 : models.size() + 1;
	}

	public SimpleAppModel getModel(int index) {
		// Index 0 maps to null for the header, and index 3 maps to models.get(2).
		return models == null || index == 0 ? null : (SimpleAppModel) models.get(index - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleAppModel model = null;
		// This guard leaves model null for the header and for out-of-range positions, and both
		// binders then return without binding.
		if (models != null && position > 0 && position - 1 < models.size()) {
			model = (SimpleAppModel) models.get(position - 1);
		}
		if (TYPE_NORMAL == getItemViewType(position)) {
			CompetitiveRatingHolder ratingHolder = null;
			// Each tag holder has only one of itemHolder or listItemHolder set. If the view was
			// recycled from a card row, ratingHolder stays null and a fresh layout is inflated.
			if (convertView != null) {
				CompetitiveItemHolder holder = (CompetitiveItemHolder) convertView.getTag();
				if (holder.itemHolder != null) {
					ratingHolder = holder.itemHolder;
				}
			}
			if (ratingHolder == null) {
				CompetitiveItemHolder holder = new CompetitiveItemHolder(this);
				ratingHolder = new CompetitiveRatingHolder(this);
				convertView = inflater.inflate(R.layout.app_universal_item, null);
				ratingHolder.appIconView = (AppIconView) convertView.findViewById(R.id.app_icon_img);
				ratingHolder.sizeText = (TextView) convertView.findViewById(R.id.app_name_txt);
				ratingHolder.stateButton = (AppStateButton) convertView.findViewById(R.id.state_app_btn);
				ratingHolder.ratingView = (RatingView) convertView.findViewById(R.id.app_ratingview);
				ratingHolder.downloadCountText = (TextView) convertView.findViewById(R.id.download_times_txt);
				ratingHolder.divider = convertView.findViewById(R.id.app_updatesizeinfo);
				ratingHolder.priceText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
				ratingHolder.timeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
				ratingHolder.categoryText = (TextView) convertView.findViewById(R.id.app_size_text);
				ratingHolder.extraText = (TextView) convertView.findViewById(R.id.app_desc);
				ratingHolder.extraText.setMaxLines(2);
				ratingHolder.iconView = (ImageView) convertView.findViewById(R.id.sort_num_image);
				ratingHolder.nameText = (TextView) convertView.findViewById(R.id.text_sort);
				holder.itemHolder = ratingHolder;
				convertView.setTag(holder);
			}
			// The margin is set again on every bind because rows are recycled. It is 101sp when
			// the model has the flag ten or patch flag, otherwise 72sp.
			RelativeLayout.LayoutParams sizeTextParams = (RelativeLayout.LayoutParams) ratingHolder.sizeText.getLayoutParams();
			if (model != null && (model.hasFlagTen() || model.isPatchFlag()))
				sizeTextParams.rightMargin = ViewUtils.getSpValueInt(101f);
			else
				sizeTextParams.rightMargin = ViewUtils.getSpValueInt(72f);
			ratingHolder.sizeText.setLayoutParams(sizeTextParams);
			convertView.setOnClickListener(new AppDetailClickListener(this, model, position));
			// The rank badge is shown only for the game sort list type. Its number is position +
			// 1, so row 1 shows "2".
			if (ListType.LISTTYPEGAMESORT == listType) {
				ratingHolder.nameText.setVisibility(View.VISIBLE);
				try {
					if (position <= 2) {
						if (position == 0) {
							ratingHolder.nameText.setBackgroundResource(R.drawable.rank_first);
						} else if (1 == position) {
							ratingHolder.nameText.setBackgroundResource(R.drawable.rank_second);
						} else {
							ratingHolder.nameText.setBackgroundResource(R.drawable.rank_third);
						}
						ratingHolder.nameText.setTextColor(context.getResources().getColor(android.R.color.white));
					} else {
						ratingHolder.nameText.setBackgroundResource(R.drawable.rank_other);
						ratingHolder.nameText.setTextColor(context.getResources().getColor(R.color.rank_txt));
					}
				} catch (Throwable e) {
					NetworkStateManager.getInstance().clearCaches();
				}
				ratingHolder.nameText.setText(String.valueOf(position + 1));
			} else {
				ratingHolder.nameText.setVisibility(View.GONE);
			}
			bindAppItem(ratingHolder, model, position);
		} else if (TYPE_QUALITY == getItemViewType(position)) {
			CompetitiveViewHolder cardHolder = null;
			if (convertView != null) {
				CompetitiveItemHolder holder = (CompetitiveItemHolder) convertView.getTag();
				if (holder.listItemHolder != null)
					cardHolder = holder.listItemHolder;
			}
			if (cardHolder == null) {
				CompetitiveItemHolder holder = new CompetitiveItemHolder(this);
				cardHolder = new CompetitiveViewHolder(this);
				convertView = inflater.inflate(R.layout.competitive_card, null);
				cardHolder.picView = (TXImageView) convertView.findViewById(R.id.pic);
				// The picture keeps a 690:270 ratio across the screen width minus two 13sp
				// margins. For example, with width 720 and getSpValueInt(13f) returning 26, this
				// gives 668 * 270 / 690 = 261 after integer division. The layout height below then
				// adds 7sp.
				int height = (ViewUtils.getScreenWidth() - ViewUtils.getSpValueInt(13f) * 2) * 270 / 690;
				RelativeLayout.LayoutParams txParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						height + ViewUtils.getSpValueInt(7f));
				cardHolder.picView.setLayoutParams(txParams);
				cardHolder.bgView = (ImageView) convertView.findViewById(R.id.vedio);
				cardHolder.bgView.setLayoutParams(txParams);
				cardHolder.appIconView = (AppIconView) convertView.findViewById(R.id.icon);
				cardHolder.stateButton = (AppStateButton) convertView.findViewById(R.id.download_soft_btn);
				cardHolder.nameText = (TextView) convertView.findViewById(R.id.name);
				cardHolder.descText = (TextView) convertView.findViewById(R.id.app_size_sumsize);
				cardHolder.flagImage = (ImageView) convertView.findViewById(R.id.app_size_redline);
				cardHolder.sizeText = (TextView) convertView.findViewById(R.id.app_score_truesize);
				cardHolder.downloadText = (TextView) convertView.findViewById(R.id.app_size_text);
				cardHolder.countText = (TextView) convertView.findViewById(R.id.description);
				cardHolder.countText.setMaxLines(2);
				cardHolder.iconView = (ImageView) convertView.findViewById(R.id.sort_num_image);
				holder.listItemHolder = cardHolder;
				convertView.setTag(holder);
			}
			// Card rows use LinkOpenClickListener, while rating rows use AppDetailClickListener.
			convertView.setOnClickListener(new LinkOpenClickListener(this, model, position));
			bindCardItem(cardHolder, model, position);
		} else if (TYPE_HEADER == getItemViewType(position)) {
			// The header is inflated only once. bannerData is passed to the banner and quick
			// entrance at that time and is not passed again on later calls.
			if (banner == null) {
				CompetitiveItemHolder holder = new CompetitiveItemHolder(this);
				convertView = inflater.inflate(R.layout.competitive_list_header, null);
				banner = (HomePageBanner) convertView.findViewById(R.id.banner);
				quickEntrance = (QuickEntranceView) convertView.findViewById(R.id.quick_entrance);
				convertView.setTag(holder);
				
				banner.setItems(bannerData);
				quickEntrance.setItems(bannerData);
			} else {
				// The banner's parent is the header view inflated on the first call, so the passed
				// convertView is ignored for the header.
				convertView = (View) banner.getParent();
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 returns the header before models is read, so the header never indexes the
		// list.
		if (position == 0) {
			return TYPE_HEADER;
		}
		// When isNetworkRestricted is false, every app row is a rating row whatever its cardType.
		// Card types other than NORMAL and QUALITY also fall back to a rating row.
		if (!isNetworkRestricted()) {
			return TYPE_NORMAL;
		}
		SimpleAppModel model = (SimpleAppModel) models.get(position - 1);
		CARD_TYPE type = model.cardType;
		if (CARD_TYPE.NORMAL == type) {
			return TYPE_NORMAL;
		} else if (CARD_TYPE.QUALITY == type) {
			return TYPE_QUALITY;
		}
		return TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	String getSlotTag(int position) {
		// The tag is "05_", then TextUtil.parseSlotId(position), then "|", then position % 10. For
		// position 13 it ends in "|3".
		String logOut = "05_";
		logOut += TextUtil.parseSlotId(position);
		logOut += "|";
		int positionId = position % SLOT_MODULUS;
		logOut += positionId;
		return logOut;
	}

	private void bindAppItem(CompetitiveRatingHolder ratingHolder, SimpleAppModel model, int position) {
		if (model == null || ratingHolder == null) {
			return;
		}
		ratingHolder.sizeText.setText(model.appName);
		if (isSortedByDownload) {
			// This takes bits 2 and 3 of attrFlags. For attrFlags 4 the value is 1 and the icon is
			// shown. For attrFlags 12 the value is 3 and the drawables are cleared.
			int product = (int) (model.attrFlags >> 2) & 3;
			if (1 == product) {
				Drawable drawable = context.getResources().getDrawable(R.drawable.appdownload_icon_original);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				ratingHolder.sizeText.setCompoundDrawablePadding(ViewUtils.getSpValueInt(6f));
				ratingHolder.sizeText.setCompoundDrawables(null, null, drawable, null);
			} else {
				ratingHolder.sizeText.setCompoundDrawables(null, null, null, null);
			}
		}
		// Each row's StatInfo carries the slot tag for its position, along with the page,
		// recommend and extra ids from pageStatInfo.
		StatInfo statInfo = new StatInfo(model.versionCode, sceneId, pageStatInfo.getStatPageId(),
				pageStatInfo.getStatRecommendId(), pageStatInfo.getStatExtraData(), getSlotTag(position));
		ratingHolder.appIconView.setSimpleAppModel(model, statInfo, sourceId);
		ratingHolder.stateButton.setAppModel(model);
		long downloadCount = model.downloadCount;
		String downloadCountLabel = TextUtil.getDownloadNum(downloadCount, 0);
		ratingHolder.downloadCountText.setText(downloadCountLabel);
		ratingHolder.ratingView.setRatingValue(model.score);
		// For available models the divider is shown and both fileSize and flags are formatted as
		// sizes. Otherwise only fileSize appears, in categoryText.
		if (model.isAvailable()) {
			ratingHolder.divider.setVisibility(View.VISIBLE);
			ratingHolder.categoryText.setVisibility(View.GONE);
			ratingHolder.priceText.setText(MemoryUtils.formatSizeM(model.fileSize));
			ratingHolder.timeText.setText(MemoryUtils.formatSizeM(model.flags));
		} else {
			ratingHolder.divider.setVisibility(View.GONE);
			ratingHolder.categoryText.setVisibility(View.VISIBLE);
			ratingHolder.categoryText.setText(MemoryUtils.formatSizeM(model.fileSize));
		}
		// screenshotUrl fills the two-line description. It is hidden when empty, so a recycled row
		// does not keep the previous app's text.
		if (!TextUtils.isEmpty(model.screenshotUrl)) {

			ratingHolder.extraText.setVisibility(View.VISIBLE);
			ratingHolder.extraText.setText(model.screenshotUrl);
		} else {
			ratingHolder.extraText.setVisibility(View.GONE);
		}
		// When isButtonDisabled holds, the button is made non-clickable. Otherwise a new
		// InstallActionClickListener for this model and position is attached.
		if (this.isButtonDisabled(model)) {
			ratingHolder.stateButton.setClickable(false);
		} else {
			ratingHolder.stateButton.setClickable(true);
			ratingHolder.stateButton.setOnClickListener(new InstallActionClickListener(this, model, position));

		}
		AppFlagHelper.applyFlagIcon(model, ratingHolder.iconView);
	}

	private void bindCardItem(CompetitiveViewHolder cardHolder, SimpleAppModel model, int position) {
		if (model == null || cardHolder == null) {
			return;
		}
		// Without a bannerUrl, the default picture resource is shown directly. With one, the same
		// resource is passed as the placeholder for the network image.
		if (!TextUtils.isEmpty(model.bannerUrl)) {
			cardHolder.picView.setImageUrl(model.bannerUrl, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
		} else {
			cardHolder.picView.setImageResource(R.drawable.pic_defaule);
		}
		// With no subtitle, the picture is not clickable and mirrors the row's pressed state, so a
		// tap reaches the row listener. With a subtitle, bgView is shown and the picture gets its
		// own BrowserClickListener.
		if (model.subtitle == null || model.subtitle.length() == 0) {
			cardHolder.bgView.setVisibility(View.GONE);
			cardHolder.picView.setDuplicateParentStateEnabled(true);
			cardHolder.picView.setClickable(false);
		} else {
			cardHolder.bgView.setVisibility(View.VISIBLE);
			cardHolder.picView.setDuplicateParentStateEnabled(false);
			cardHolder.picView.setClickable(true);
			cardHolder.picView.setOnClickListener(new BrowserClickListener(this, model));
		}
		StatInfo statInfo = new StatInfo(model.versionCode, sceneId, pageStatInfo.getStatPageId(),
				pageStatInfo.getStatRecommendId(), pageStatInfo.getStatExtraData(), getSlotTag(position));
		cardHolder.appIconView.setSimpleAppModel(model, statInfo, sourceId);
		cardHolder.stateButton.setAppModel(model);
		cardHolder.nameText.setText(model.appName);
		// This is the same availability split as in bindAppItem. flagImage is shown together with
		// the two size texts, and downloadText is used otherwise.
		if (model.isAvailable()) {
			cardHolder.flagImage.setVisibility(View.VISIBLE);
			cardHolder.descText.setVisibility(View.VISIBLE);
			cardHolder.sizeText.setVisibility(View.VISIBLE);
			cardHolder.downloadText.setVisibility(View.GONE);
			cardHolder.descText.setText(MemoryUtils.formatSizeM(model.fileSize));
			cardHolder.sizeText.setText(MemoryUtils.formatSizeM(model.flags));
		} else {
			cardHolder.flagImage.setVisibility(View.GONE);
			cardHolder.descText.setVisibility(View.GONE);
			cardHolder.sizeText.setVisibility(View.GONE);
			cardHolder.downloadText.setVisibility(View.VISIBLE);
			cardHolder.downloadText.setText(MemoryUtils.formatSizeM(model.fileSize));
		}
		if (!TextUtils.isEmpty(model.screenshotUrl)) {
			cardHolder.countText.setVisibility(View.VISIBLE);
			cardHolder.countText.setText(model.screenshotUrl);
		} else {
			cardHolder.countText.setVisibility(View.GONE);
		}
		// Card buttons get an ItemOperateClickListener instead of the InstallActionClickListener
		// used on rating rows.
		if (this.isButtonDisabled(model)) {
			cardHolder.stateButton.setClickable(false);
		} else {
			cardHolder.stateButton.setClickable(true);
			cardHolder.stateButton.setOnClickListener(new ItemOperateClickListener(this, model, position));
		}
		AppFlagHelper.applyFlagIcon(model, cardHolder.iconView);
	}

	final void onDownloadClick(SimpleAppModel model, int position) {
		if (model == null)
			return;

		// An existing download task for the model is reused. A new DownloadInfo is built from the
		// model only when none exists.
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTaskForModel(model);
		// The recommend id gets "|" and sourceId appended. A recommend id R with sourceId 7
		// becomes "R|7".
		StatInfo statInfo = new StatInfo(model.versionCode, sceneId, pageStatInfo.getStatPageId(), pageStatInfo
				.getStatRecommendId()
				+ "|" + sourceId, pageStatInfo.getStatExtraData());
		statInfo.statPosition = getSlotTag(position);
		statInfo.extraData = model.extraData;
		statInfo.sourceId = sourceId;
		if (downloadInfo == null) {
			downloadInfo = DownloadInfo.fromAppModel(model, statInfo);
		}
		downloadInfo.setSceneAndStat(sceneId, statInfo);
		AppState appState = AppDataProcessor.getAppState(model);
		// The action follows the state from AppDataProcessor.getAppState. DOWNLOAD, UPDATE,
		// ILLEGAL and FAIL start a download, DOWNLOADING and QUEUING remove the task, PAUSED
		// resumes, DOWNLOADED installs and INSTALLED opens the app. Three other states show a
		// toast, and any remaining state does nothing.
		switch (appState) {
			case DOWNLOAD:
			case UPDATE: {
				// The view tagged with the app name is looked up in listView, and it receives the
				// download animation once the download has started.
				ImageView download = (ImageView) (listView.findViewWithTag(downloadInfo.appName));
				DownloadMiddleResolver.startDownload(downloadInfo);
				AniUtil.startDownloadAnimation(download);
			}
				break;
			case DOWNLOADING:
			case QUEUING: {
				DownloadMiddleResolver.removeTask(downloadInfo.appName);
			}
				break;
			case PAUSED: {
				DownloadMiddleResolver.resumeDownload(downloadInfo);
			}
				break;
			case DOWNLOADED: {
				DownloadMiddleResolver.installApk(downloadInfo);
			}
				break;
			case INSTALLED: {
				DownloadMiddleResolver.openApp(downloadInfo);
			}
				break;
			case ILLEGAL:
			case FAIL: {
				DownloadMiddleResolver.startDownload(downloadInfo);
			}
				break;
			case SDKUNSUPORT: {
				Toast.makeText(context, R.string.unsupported, Toast.LENGTH_SHORT).show();
				break;
			}
			case INSTALLING:
				Toast.makeText(context, R.string.tips_slicent_install, Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, R.string.tips_slicent_uninstall, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	private boolean isNetworkRestricted() {
		// Because && binds tighter than ||, this is true when the network is neither Cmnet nor
		// CtNet, or when thumbnails are turned off in AppConfig.
		return !NetworkUtils.isCmnet() && !NetworkUtils.isCtNet() || !AppConfig.getInstance().isShowThumbnail();
	}

	private boolean isUpdateBlocked(SimpleAppModel model) {
		if (model == null)
			return false;

		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(model.getDownloadKey());
		// The check is true only when all four parts hold. There must be no task, or a task whose
		// versionCode differs from apkType. A gift must be available. The low two permission bits
		// must be nonzero, so permission 2 passes and permission 4 does not. And the app must not
		// be installed.
		if ((downloadInfo == null || downloadInfo.versionCode != model.apkType) && model.isGiftAvailable()
				&& (model.permission & 3) > 0 && !ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position))
			return true;

		return false;
	}

	private boolean isAlternativeBlocked(SimpleAppModel model) {
		if (model == null)
			return false;

		DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(model.getDownloadKey());
		// This is the same test as isUpdateBlocked, except that a coupon is checked instead of a
		// gift.
		if ((downloadInfo == null || downloadInfo.versionCode != model.apkType) && model.isCouponAvailable()
				&& (model.permission & 3) > 0 && !ApkUtil.isAppInstalled(model.packageName, model.apkType, model.position))
			return true;

		return false;
	}

	private boolean isButtonDisabled(SimpleAppModel model) {
		// The button is disabled when either the gift-based or the coupon-based test holds.
		return isUpdateBlocked(model) || isAlternativeBlocked(model);
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
			// Event 1008 carries a DownloadInfo. Non-DownloadInfo payloads and empty app names are
			// ignored.
			case 1008: {
				DownloadInfo begin;
				if (msg.obj instanceof DownloadInfo) {
					begin = (DownloadInfo) msg.obj;
					if (begin == null || TextUtils.isEmpty(begin.appName)) {
						break;
					}
				} else {
					begin = null;
					break;
				}
				// refresh only when the event concerns one of the listed apps
				Iterator iterator = models.iterator();
				SimpleAppModel am = null;
				while (iterator.hasNext()) {
					am = (SimpleAppModel) iterator.next();
					// A match compares each model's download key with the event's appName. The
					// list is refreshed once, at the first match.
					if (am.getDownloadKey().equals(begin.appName)) {
						refreshList();
						break;
					}
				}
				break;
			}
			case 1015:
				// Event 1015 refills the app info of every model before refreshing. Event 1040
				// only refreshes.
				AppDataProcessor.fillAllAppInfo(models);
				refreshList();
				break;
			case 1040:
				refreshList();
				break;
			default:
				break;
		}
	}

	private void refreshList() {
		// Posting through the main handler runs notifyDataSetChanged on the main thread, whichever
		// thread handleUIEvent is called on.
		HandlerUtils.getMainHandler().post(new NotifyDataSetChangedRunnable(this));
	}
}
