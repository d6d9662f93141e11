/*
 * Draws a home-screen chat widget with the other party's bubble on the left and the signed-in
 * user's bubble on the right, and keeps their text current over a server-sent events stream.
 * connect() builds one EventSource; its onMessage parses each JSON event into ChatSendMsgBody,
 * writes the messages and nick to prefs, and calls refresh(). createRemoteViews reads those same
 * prefs keys. The stream is started by onResume, onUpdate and ACTION_LOGIN, and stopped by
 * onPause, onDestroy and ACTION_LOGOUT.
 */
package com.jalnezo.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.google.gson.Gson;
import com.launchdarkly.eventsource.ReadyState;
import com.jalnezo.comm.widget.global.app.BaseApp;
import com.jalnezo.comm.widget.global.app.bean.ChatSendMsgBody;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;
import com.xxxlin.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.ApiConfig;
import unnamed.BaseWidget;
import unnamed.WidgetResources;
import com.launchdarkly.eventsource.EventSource;
import unnamed.ExtraBundle;
import unnamed.ExtraBold;
import unnamed.CornerRadiusSetting;
import unnamed.ExtraHeadSize;
import unnamed.ExtraLeftBubbleColor;
import unnamed.ExtraRightBubbleColor;
import unnamed.ExtraShowHead;
import unnamed.ColorSettings;
import unnamed.TextSizeSettings;
import unnamed.LeftTextColorSetting;
import unnamed.ImageElement;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ChatSettingsActivity;
import unnamed.ChatProvider;
import unnamed.ExecutorHolder;
import com.launchdarkly.eventsource.EventHandler;
import com.launchdarkly.eventsource.MessageEvent;
import unnamed.WidgetRemoteViews;
import unnamed.TextNode;
import unnamed.LayoutNode;
import unnamed.ViewNode;
import unnamed.StringUtils;
import unnamed.WidgetInfo;
import unnamed.WidgetParams;
import unnamed.WidgetDesign;

@WidgetInfo(widgetId = 8, previewWidth = 4,
        previewHeight = 2, needWidth = 4, needHeight = 2,
        widgetName = "实时聊天",
        widgetDescription = "",
        tags = "聊天", searchId = 1008)
@WidgetDesign(ChatProvider.class)
public class ChatWidget extends BaseWidget {

	/**
	 * Only this request's URL is used, passed to the EventSource builder in connect(); headers are
	 * added there each time a new source is built.
	 */
	public static final Request connectRequest = new Request.Builder()
			.url(ApiConfig.baseUrl + "/dialogwidget/chat-sse/connect")
			.build();
	/**
	 * The 60-second read timeout applies to the stream. "ping" events are dropped in onMessage but
	 * still arrive as data on the connection.
	 */
	public static final OkHttpClient httpClient = new OkHttpClient.Builder()
			.connectTimeout(10L, TimeUnit.SECONDS)
			.readTimeout(60L, TimeUnit.SECONDS)
			.build();
	/**
	 * Static, so every ChatWidget instance shares one stream, and a disconnect() from any instance
	 * clears it for all of them.
	 */
	public static EventSource eventSource;

	public ChatWidget(Context context, int appWidgetId) {
		super(context, appWidgetId);
	}

	@Override
	public void onClick(Context context, Intent intent, int viewId) {
		// A click on the background opens the default launch target. The right bubble and head
		// open chat settings only when the user is logged in; otherwise a toast is shown.
		if (viewId == R.id.parent_layout) {
			launchDefault(context, null);
		} else if (viewId == R.id.right_bubble_img || viewId == R.id.right_head_img) {
			if (!BaseApp.instance.isLogin()) {
				ToastUtils.showShort(R.string.please_login);
				return;
			}
			SDKFunctionActivity.start(this, context, ChatSettingsActivity.class, null);
		}
	}

	@Override
	public void onUpdate(ExtraBundle extras) {
		if (BaseApp.instance.isLogin()) {
			connect();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disconnect();
	}

	@Override
	public void onAction(String action, Bundle bundle) {
		if ("ACTION_LOGIN".equals(action)) {
			// Unlike onResume and onUpdate, this connects without checking the login state.
			connect();
		} else if ("ACTION_LOGOUT".equals(action)) {
			disconnect();
		}
	}

	@Override
	public void onPause() {
		disconnect();
	}

	@Override
	public void onResume() {
		if (BaseApp.instance.isLogin()) {
			connect();
		}
	}

	@Override
	public WidgetRemoteViews createRemoteViews(WidgetParams params) {
		ExtraBundle extras = params.extras;
		// These defaults show until the first "online" or "send" event stores real text under the
		// same keys.
		String leftContent = prefs.getString("chat_left_content", "(How are you?)");
		String rightContent = prefs.getString("chat_right_content", "(I'm fine,Thank you.)");
		int textColor = ColorSettings.getColor(extras, params.textColor, 0xFF);
		int leftTextColor = LeftTextColorSetting.get(extras, params.textColor, 0xFF);
		boolean bold = ExtraBold.get(extras, false);
		int textSize = TextSizeSettings.get(extras, 14);
		int rightBubbleColor = ExtraRightBubbleColor.get(extras, params.themeColor, params.getBgAlpha());
		int leftBubbleColor = ExtraLeftBubbleColor.get(extras, params.themeColor, params.getBgAlpha());
		int corners = CornerRadiusSetting.get(extras, 4);

		// 更新头像大小
		int headSize = ExtraHeadSize.get(extras, 50);
		headSize = AppUtils.dpToPx(context, headSize);
		float inset = (context.getResources().getDimension(R.dimen.head_size) - headSize) / 2;
		int headPadding = (int) inset;
		boolean showHead = ExtraShowHead.get(extras, true);

		// 生成对应RemoteViews
		WidgetRemoteViews view;
		// Night mode selects the dark layout; both layouts must define every view id used below.
		if (params.nightMode) {
			view = new WidgetRemoteViews(this, R.layout.appwidget_chat_dark);
		} else {
			view = new WidgetRemoteViews(this, R.layout.appwidget_chat);
		}
		// Nodes are stored by view id. Each image element is passed with its id to
		// StringUtils.putAndNewText, which returns the text node for the paired nick or content
		// view.
		HashMap<Integer, ViewNode> map = new HashMap<>();

		ViewNode parentNode = new LayoutNode(view, R.id.parent_layout);
		map.put(R.id.parent_layout, parentNode);
		LayoutNode leftHeadLayout = new LayoutNode(view, R.id.left_head_layout);
		map.put(R.id.left_head_layout, leftHeadLayout);
		ImageElement leftHeadImg = new ImageElement(view, R.id.left_head_img);
		TextNode leftNickTv = StringUtils.putAndNewText(R.id.left_head_img, map, leftHeadImg, view, R.id.left_nick_tv);
		map.put(R.id.left_nick_tv, leftNickTv);
		ImageElement leftBubbleTail = new ImageElement(view, R.id.left_bubble_tail);
		map.put(R.id.left_bubble_tail, leftBubbleTail);
		ImageElement leftBubbleImg = new ImageElement(view, R.id.left_bubble_img);
		TextNode leftContentTv = StringUtils.putAndNewText(R.id.left_bubble_img, map, leftBubbleImg, view, R.id.left_content);
		map.put(R.id.left_content, leftContentTv);
		LayoutNode rightHeadLayout = new LayoutNode(view, R.id.right_head_layout);
		map.put(R.id.right_head_layout, rightHeadLayout);
		ImageElement rightHeadImg = new ImageElement(view, R.id.right_head_img);
		TextNode rightNickTv = StringUtils.putAndNewText(R.id.right_head_img, map, rightHeadImg, view, R.id.right_nick_tv);
		map.put(R.id.right_nick_tv, rightNickTv);
		ImageElement rightBubbleTail = new ImageElement(view, R.id.right_bubble_tail);
		map.put(R.id.right_bubble_tail, rightBubbleTail);
		ImageElement rightBubbleImg = new ImageElement(view, R.id.right_bubble_img);
		TextNode rightContentTv = StringUtils.putAndNewText(R.id.right_bubble_img, map, rightBubbleImg, view, R.id.right_content);
		map.put(R.id.right_content, rightContentTv);

		// 可选设置参数
		leftBubbleImg.setBackground(WidgetResources.getBackgroundRes(corners));
		leftBubbleImg.setTint(leftBubbleColor);
		leftBubbleTail.setTint(leftBubbleColor);
		leftContentTv.setText(leftContent, bold);
		leftContentTv.setTextColor(leftTextColor);
		leftContentTv.setTextSize(textSize);
		leftNickTv.setText(prefs.getString("chat_left_nick", "大明"));
		// head_0 and head_1 hold the image sources for the left and right heads; a null source is
		// passed along with the launcher drawable as the default.
		String leftHead = extras.get("head_0", String.class, null);
		leftHeadImg.views.setImage(leftHeadImg.viewId, leftHead, R.drawable.ic_launcher_circle_full);
		leftHeadImg.setPadding(headPadding);

		rightBubbleImg.setBackground(WidgetResources.getBackgroundRes(corners));
		rightBubbleImg.setTint(rightBubbleColor);
		rightBubbleTail.setTint(rightBubbleColor);
		rightContentTv.setText(rightContent, bold);
		rightContentTv.setTextColor(textColor);
		// The right nick comes from the app's current user, while the left nick comes from prefs
		// written by the stream.
		rightNickTv.setText(BaseApp.instance.getNick());
		rightContentTv.setTextSize(textSize);
		String rightHead = extras.get("head_1", String.class, null);
		rightHeadImg.views.setImage(rightHeadImg.viewId, rightHead, R.drawable.ic_launcher_circle_full);
		rightHeadImg.setPadding(headPadding);

		// showHead hides only the nick text views; the head images keep their visibility.
		leftNickTv.setVisibility(showHead ? View.VISIBLE : View.GONE);
		leftNickTv.setTextColor(params.textColor);
		rightNickTv.setVisibility(showHead ? View.VISIBLE : View.GONE);
		rightNickTv.setTextColor(params.textColor);

		// 设置点击启动activity
		if (isPreview()) {
			Intent parentIntent = new Intent();
			Intent rightBubbleIntent = StringUtils.buildIntent(parentNode.views, parentNode.viewId, parentIntent);
			Intent rightHeadIntent = StringUtils.buildIntent(rightBubbleImg.views, rightBubbleImg.viewId, rightBubbleIntent);
			rightHeadImg.views.setClickIntent(rightHeadImg.viewId, rightHeadIntent);
		} else {
			// The live widget gets pending intents for launch and for chat settings on the right
			// bubble and right head, which matches the ids handled in onClick.
			parentNode.setClickPendingIntent(getLaunchPendingIntent());
			rightBubbleImg.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, ChatSettingsActivity.class));
			rightHeadImg.setClickPendingIntent(SDKFunctionActivity.getPendingIntent(this, ChatSettingsActivity.class));
		}

		return view;
	}

	/**
	 * eventSource is cleared at once and the old source is closed on the executor, so a connect()
	 * called right after this returns builds a new one.
	 */
	public void disconnect() {
		// The field is copied before it is cleared, so the runnable closes the source that was
		// current at the time of the call.
		final EventSource source = eventSource;
		eventSource = null;
		ExecutorHolder.INSTANCE.executor.execute(new Runnable() {
			@Override
			public void run() {
				// The copy is null when no stream was built, so the close is skipped.
				if (source != null) {
					source.close();
				}
			}
		});
	}

	public final void connect() {
		// A new source is built only when none exists, so repeated calls from onResume and
		// onUpdate reuse the one stream.
		if (eventSource == null) {
			EventSource.Builder builder = new EventSource.Builder(new EventHandler() {
				@Override
				public void onError(Throwable throwable) {
					// Errors are only logged, and eventSource is left untouched.
					Logger.log(throwable.getMessage());
				}

				@Override
				public void onComment(String comment) throws Exception {
					Logger.log("");
				}

				@Override
				public void onClosed() throws Exception {
					Logger.log("");
				}

				@Override
				public void onMessage(String event, MessageEvent messageEvent) throws Exception {
					Logger.log(messageEvent.getData());
					// Gson returns null for empty data, which the next check drops.
					ChatSendMsgBody chatSendMsgBody = new Gson().fromJson(messageEvent.getData(), ChatSendMsgBody.class);
					if (chatSendMsgBody == null) {
						return;
					}
					if ("ping".equals(chatSendMsgBody.getType())) {
						return;
					}
					// "online" and "send" write the same three keys. Any other type except "ping"
					// writes nothing but still reaches refresh().
					if ("online".equals(chatSendMsgBody.getType())) {
						prefs.putString("chat_left_content", chatSendMsgBody.getOtherMsg());
						prefs.putString("chat_left_nick", chatSendMsgBody.getOtherNick());
						prefs.putString("chat_right_content", chatSendMsgBody.getSelfMsg());
					}
					if ("send".equals(chatSendMsgBody.getType())) {
						prefs.putString("chat_left_content", chatSendMsgBody.getOtherMsg());
						prefs.putString("chat_left_nick", chatSendMsgBody.getOtherNick());
						prefs.putString("chat_right_content", chatSendMsgBody.getSelfMsg());
					}
					refresh();
				}

				@Override
				public void onOpen() throws Exception {
					Logger.log("");
					// Closes the stream if the user logged out between connect() and the stream
					// opening.
					if (!BaseApp.instance.isLogin()) {
						ChatWidget.this.disconnect();
					}
				}
			}, connectRequest.url());
			// ApiConfig.headers() is read only when a new source is built, so a change takes
			// effect only after disconnect() clears the field.
			builder.headers(Headers.of(ApiConfig.headers()));
			builder.client(ChatWidget.httpClient);
			eventSource = builder.build();
		}

		// restart() runs only from the RAW or SHUTDOWN states, so calling connect() on a stream in
		// any other state leaves it as it is.
		if (eventSource.getState() == ReadyState.RAW
				|| eventSource.getState() == ReadyState.SHUTDOWN) {
			// an open stream is closed, a never started one is started
			eventSource.restart();
		}
	}
}
