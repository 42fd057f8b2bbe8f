/*
 * Builds, shows and returns the app's modal dialogs: a goods purchase sheet with a payment choice,
 * two voice-pack unlock sheets (one with a sound preview), a share sheet, a playback-delay picker,
 * a usage tutorial, one- and two-button prompts, and a two-page privacy agreement. Each show
 * method inflates a layout into a Dialog using LoadingDialogStyle and wires its click listeners.
 * Most buttons dismiss the dialog first and then call a caller-supplied callback; the one- and
 * two-button prompts post that call 200 ms later. Pending choices are held in view tags (payment
 * code, delay seconds) or in the static privacyState. The tutorial's remind flag and the privacy
 * consent are persisted through SpHelper.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.ServiceAgreementActivity;
import com.vallelor.voicechanger.adapter.GoodsAdapter;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.vallelor.voicechanger.view.radius.RadiusImageView;
import com.vallelor.voicechanger.view.radius.RadiusTextView;

import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog管理
 */
public class DialogUtils {

    /**
     * 显示底部弹出的商品弹窗，带支付
     */
    public static Dialog showGoodsDialog(Activity context, List<GoodsBean> dataList, GoodsSelectListener listener) {
        // Lists the goods horizontally and lets the user tap one item and one payment row.
        // Pressing the buy button reports the chosen GoodsBean and a payment code through
        // listener. The returned dialog is already showing.
        Dialog goodsDialog = new Dialog(context, R.style.LoadingDialogStyle);
        goodsDialog.setCanceledOnTouchOutside(true);
        // The layout is inflated with a null parent, so attributes on its root layout are not
        // applied. The window size is set by hand near the end of the method instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_goods, null);
        goodsDialog.setContentView(view);
        RecyclerView rvGoodList = view.findViewById(R.id.rv_good_list);
        //默认支付宝支付
        ImageView ivZfb = view.findViewById(R.id.iv_zfb);
        LinearLayout llAli = view.findViewById(R.id.ll_ali);
        LinearLayout llWx = view.findViewById(R.id.ll_wx);
        ImageView ivWx = view.findViewById(R.id.iv_wx);
        // rtvBuy's tag holds the pending payment code. It starts unset, and the buy handler then
        // falls back to "02", the same code the ll_ali row sets. That is why the ll_ali row is the
        // default.
        RadiusTextView rtvBuy = view.findViewById(R.id.rtv_unlock);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGoodList.setLayoutManager(linearLayoutManager);
        // Puts 8 dp of spacing, converted to pixels, between the horizontal item cards.
        rvGoodList.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(8)));
        GoodsAdapter adapter = new GoodsAdapter(R.layout.item_goods);
        rvGoodList.setAdapter(adapter);
        // Selection is stored on the GoodsBean objects through setSelect and isSelect. The item
        // click handler and the buy handler share it by reading adapter.getData(), so an item the
        // caller passes in already selected counts as chosen.
        adapter.setNewData(dataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection by clearing every item and then marking the tapped one.
                // For example, tapping position 2 in a four-item list leaves only index 2
                // selected, even if index 0 was selected before.
                List<GoodsBean> dataList = adapter.getData();
                for (GoodsBean bean : dataList) {
                    bean.setSelect(false);
                }
                dataList.get(position).setSelect(true);
                // A full refresh is used because up to two rows change: the old selection and the
                // new one.
                adapter.notifyDataSetChanged();
            }
        });
        //支付宝
        llAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this row stores code "02" and swaps the two check icons like a radio
                // group.
                rtvBuy.setTag("02");
                ivZfb.setImageResource(R.mipmap.icon_check_sel);
                ivWx.setImageResource(R.mipmap.icon_check_normal);
            }
        });
        //微信
        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping this row stores code "01" and marks its own check icon as selected.
                rtvBuy.setTag("01");
                ivZfb.setImageResource(R.mipmap.icon_check_normal);
                ivWx.setImageResource(R.mipmap.icon_check_sel);
            }
        });

        rtvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the first selected item; the break stops the scan at the first hit. With
                // selections [false, true, true] the result is 1. If nothing is selected, position
                // stays at -1.
                List<GoodsBean> dataList = adapter.getData();
                int position = -1;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isSelect()) {
                        position = i;
                    }
                    if (position > -1) {
                        break;
                    }
                }
                // With no item selected, a toast is shown and the dialog stays open. Nothing is
                // sent to listener.
                if (position < 0) {
                    ToastUtils.showCompactToastOnUi("请选择商品");
                    return;
                }
                // The dialog is dismissed before the callback runs, so the listener can open a
                // payment flow without this sheet still on screen.
                goodsDialog.dismiss();
                String payType = (String) rtvBuy.getTag();
                // When StringUtils.isEmpty reports the tag as empty, meaning neither payment row
                // was tapped, "02" is used.
                if (StringUtils.isEmpty(payType)) {
                    payType = "02";
                }
                GoodsBean goodsBean = dataList.get(position);
                listener.onGoodsSelected(goodsBean, payType);
            }
        });

        // Docks the window at the bottom of the screen with the slide animation style, 20 px lower
        // than the default position (y = -20).
        Window window = goodsDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.bottompopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        // The width is the full screen width in pixels.
        lp.width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural content height.
        // That height becomes the window height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        goodsDialog.setCanceledOnTouchOutside(true);
        goodsDialog.show();

        return goodsDialog;
    }

    /**
     * 显示底部弹出的语音包解锁弹窗，带试听
     */
    public static Dialog showVoiceLockDialog(Activity context, VoicePackageBean voicePackageBean,
                                             UnlockListener listener) {
        // Shows the unlock sheet for a locked voice package. An unlockType of 2 selects the
        // ad-watching wording and path; any other value selects the membership wording and path.
        // When the package has free voices, a preview row plays the first one.
        Dialog unlockdialog = new Dialog(context, R.style.LoadingDialogStyle);
        unlockdialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_voice_lock, null);
        unlockdialog.setContentView(view);
        LinearLayout llTry = view.findViewById(R.id.ll_try);
        ImageView ivWave = view.findViewById(R.id.iv_waveview);
        // The iv_waveview background must be an AnimationDrawable. A null background still passes
        // the cast, which is why the playback listeners check animationDrawable for null.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivWave.getBackground();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView tvTrySound = view.findViewById(R.id.tv_try_sound);
        RadiusImageView rivPic = view.findViewById(R.id.riv_pic);
        RadiusTextView rtvUnlock = view.findViewById(R.id.rtv_unlock);
        RadiusTextView rtvUnlock1 = view.findViewById(R.id.rtv_unlock1);
        TextView tvGetVip = view.findViewById(R.id.tv_getvip);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // All four labels are driven by the same unlockType test. For example, type 2 gives the
        // titles "观看短视频解锁语音包" and "看广告解锁".
        tvTitle.setText(String.format("%s解锁语音包", voicePackageBean.getUnlockType() == 2 ? "观看短视频" : "开通会员"));
        tvTips.setText(String.format("%s返回语音包即可解锁成功", voicePackageBean.getUnlockType() == 2 ? "观看结束后" : "开通会员后"));
        rtvUnlock.setText(String.format("%s解锁", voicePackageBean.getUnlockType() == 2 ? "看广告" : "开通会员"));
        rtvUnlock1.setText(String.format("%s解锁", voicePackageBean.getUnlockType() == 2 ? "看广告" : "开通会员"));
        // Glide loads the package icon into rivPic. The request is tied to this activity's
        // lifecycle.
        Glide.with(context).load(voicePackageBean.getIcon()).into(rivPic);
        // rtvUnlock and rtvUnlock1 run the same handler. Only one of them is made visible,
        // depending on whether free voices exist.
        rtvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                if (voicePackageBean.getUnlockType() == 2) {
                    //看广告
                    listener.onAdUnlock();
                } else {
                    //开通会员
                    listener.onVipUnlock();
                }
            }
        });
        rtvUnlock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                if (voicePackageBean.getUnlockType() == 2) {
                    //看广告
                    listener.onAdUnlock();
                } else {
                    //开通会员
                    listener.onVipUnlock();
                }
            }
        });
        // tvGetVip always takes the membership path, even when unlockType is 2.
        tvGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                listener.onVipUnlock();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
            }
        });
        // Each branch sets all three views, so exactly one unlock button is visible. The preview
        // row appears only when the free-voice list is non-null and non-empty.
        if (voicePackageBean.getFreeVoices() != null && voicePackageBean.getFreeVoices().size() > 0) {
            llTry.setVisibility(View.VISIBLE);
            rtvUnlock.setVisibility(View.VISIBLE);
            rtvUnlock1.setVisibility(View.GONE);
        } else {
            llTry.setVisibility(View.GONE);
            rtvUnlock.setVisibility(View.GONE);
            rtvUnlock1.setVisibility(View.VISIBLE);
        }
        tvTrySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is checked again at tap time, and only the first free voice is played.
                // AudioPlayer.stop runs before each play.
                List<FreeVoicesBean> freeVoices = voicePackageBean.getFreeVoices();
                if (freeVoices != null && freeVoices.size() > 0) {
                    AudioPlayer.stop();
                    AudioPlayer.play(freeVoices.get(0).getVoice(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // When playback completes, the wave indicator is hidden and its frame
                            // animation is stopped if it is running.
                            ivWave.setVisibility(View.GONE);
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                        }
                    }, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            // The wave view is shown and animated only once the player is
                            // prepared, not when the tap happens.
                            ivWave.setVisibility(View.VISIBLE);
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }
                        }
                    });
                }
            }
        });

        // Window sizing works the same way as in the goods sheet: bottom gravity, full screen
        // width and the natural measured height.
        Window window = unlockdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.bottompopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        unlockdialog.setCanceledOnTouchOutside(true);
        unlockdialog.show();

        return unlockdialog;
    }

    public static Dialog showVoiceLockSmallDialog(Activity context, VoicePackageBean voicePackageBean,
                                                  UnlockListener listener) {
        // A compact unlock sheet with the same titles, buttons and unlockType routing as
        // showVoiceLockDialog. It has no icon and no preview, and it leaves the visibility of both
        // unlock buttons as the layout defines it.
        Dialog unlockdialog = new Dialog(context, R.style.LoadingDialogStyle);
        unlockdialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_voice_lock_small, null);
        unlockdialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        RadiusTextView rtvUnlock = view.findViewById(R.id.rtv_unlock);
        RadiusTextView rtvUnlock1 = view.findViewById(R.id.rtv_unlock1);
        TextView tvGetVip = view.findViewById(R.id.tv_getvip);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle.setText(String.format("%s解锁语音包", voicePackageBean.getUnlockType() == 2 ? "观看短视频" : "开通会员"));
        tvTips.setText(String.format("%s返回语音包即可解锁成功", voicePackageBean.getUnlockType() == 2 ? "观看结束后" : "开通会员后"));
        rtvUnlock.setText(String.format("%s解锁", voicePackageBean.getUnlockType() == 2 ? "看广告" : "开通会员"));
        // The test is inverted and its branches are swapped, so this label always matches
        // rtvUnlock's.
        rtvUnlock1.setText(String.format("%s解锁", voicePackageBean.getUnlockType() != 2 ? "开通会员" : "看广告"));
        rtvUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                if (voicePackageBean.getUnlockType() == 2) {
                    //看广告
                    listener.onAdUnlock();
                } else {
                    //开通会员
                    listener.onVipUnlock();
                }
            }
        });
        // Both unlock buttons route identically, whichever of them the layout shows.
        rtvUnlock1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                if (voicePackageBean.getUnlockType() == 2) {
                    //看广告
                    listener.onAdUnlock();
                } else {
                    //开通会员
                    listener.onVipUnlock();
                }
            }
        });
        tvGetVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
                listener.onVipUnlock();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockdialog.dismiss();
            }
        });

        // The window is sized and placed like the other bottom sheets.
        Window window = unlockdialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.bottompopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        unlockdialog.setCanceledOnTouchOutside(true);
        unlockdialog.show();

        return unlockdialog;
    }

    /**
     * 显示底部弹出的分享弹窗
     */
    public static Dialog showShareDialog(Activity context, DelayCallback delayCallback, boolean needWxFriend) {
        // Shows the share sheet and reports the tapped channel through
        // DelayCallback.onDelaySelected. Each channel button dismisses the sheet first and then
        // sends its fixed code; cancel only dismisses and sends nothing.
        Dialog sharedialog = new Dialog(context, R.style.LoadingDialogStyle);
        sharedialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_share, null);
        sharedialog.setContentView(view);
        TextView tvWx = view.findViewById(R.id.tv_wx);
        TextView tvQQ = view.findViewById(R.id.tv_qq);
        TextView tvWxCircle = view.findViewById(R.id.tv_wx_circle);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // INVISIBLE is used instead of GONE, so the hidden button keeps its space and the other
        // buttons do not shift.
        tvWxCircle.setVisibility(needWxFriend ? View.VISIBLE : View.INVISIBLE);
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedialog.dismiss();
                delayCallback.onDelaySelected(0);
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedialog.dismiss();
                delayCallback.onDelaySelected(1);
            }
        });

        tvWxCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedialog.dismiss();
                delayCallback.onDelaySelected(2);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedialog.dismiss();
            }
        });

        // The window is sized and placed like the other bottom sheets.
        Window window = sharedialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.bottompopwindow_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = view.getContext().getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        sharedialog.setCanceledOnTouchOutside(true);
        sharedialog.show();

        return sharedialog;
    }

    /**
     * 显示延时播放选择弹窗
     */
    public static Dialog showDelayDialog(Activity context, DelayCallback delayCallback) {
        // Lets the user pick a playback delay in seconds and reports it when rtvKnow is pressed.
        // No window attributes are set here, so placement and size come from the dialog style and
        // layout.
        Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_delaytime, null);
        dialog.setContentView(view);
        TextView tvFirstStep = view.findViewById(R.id.tv_first_step);
        TextView tvStep = view.findViewById(R.id.tv_second_step);
        // Html.fromHtml leaves the step label in the default color and draws the rest of the
        // sentence in #3b3b3b.
        tvFirstStep.setText(Html.fromHtml("第一步" + "<font color=\"#3b3b3b\">" + ":选择任意延时即能跳转到对应APP,语音即在X秒后播放。" + "</font>"));
        tvStep.setText(Html.fromHtml("第二步" + "<font color=\"#3b3b3b\">" + ":选择好友聊天后，然后点击微信、QQ中的'按住说话'即可。" + "</font>"));
        TextView tv_nodelay = view.findViewById(R.id.tv_nodelay);
        TextView tv_2s = view.findViewById(R.id.tv_2s);
        TextView tv_4s = view.findViewById(R.id.tv_4s);
        TextView tv_6s = view.findViewById(R.id.tv_6s);
        TextView tv_8s = view.findViewById(R.id.tv_8s);
        TextView tv_10s = view.findViewById(R.id.tv_10s);
        RadiusTextView rtvKnow = view.findViewById(R.id.rtv_know);
        // rtvKnow's tag holds the chosen delay as an Integer. It starts at 6, so confirming
        // without tapping any chip reports 6.
        rtvKnow.setTag(6);
        // Lists every chip so that resetSelection can grey all of them before the tapped one is
        // highlighted. The order of the list does not matter.
        List<TextView> views = new ArrayList<>();
        views.add(tv_2s);
        views.add(tv_4s);
        views.add(tv_6s);
        views.add(tv_8s);
        views.add(tv_10s);
        views.add(tv_nodelay);
        // Each chip handler stores its seconds in the tag, greys all chips, then gives itself the
        // #ff5242 stroke and text color. For example, tapping tv_8s leaves the tag at 8 and only
        // tv_8s highlighted.
        tv_nodelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing no delay stores 0.
                rtvKnow.setTag(0);
                resetSelection(views);
                tv_nodelay.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_nodelay.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        tv_2s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtvKnow.setTag(2);
                resetSelection(views);
                tv_2s.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_2s.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        tv_4s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtvKnow.setTag(4);
                resetSelection(views);
                tv_4s.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_4s.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        tv_6s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtvKnow.setTag(6);
                resetSelection(views);
                tv_6s.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_6s.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        tv_8s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtvKnow.setTag(8);
                resetSelection(views);
                tv_8s.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_8s.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        tv_10s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rtvKnow.setTag(10);
                resetSelection(views);
                tv_10s.setBackgroundResource(R.drawable.bg_strok_ff5242);
                tv_10s.setTextColor(Color.parseColor("#ff5242"));
            }
        });
        rtvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only int values are ever stored in this tag, so the cast and unboxing succeed.
                // Here the callback runs before dismiss, the reverse of the share sheet.
                int delay = (int) view.getTag();
                delayCallback.onDelaySelected(delay);
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    /**
     * 显示使用教程弹窗
     */
    public static Dialog showUseTutorialDialog(Activity context) {
        // Shows the usage tutorial with a toggle backed by the SpHelper boolean "user_is_remind".
        // The toggle's check icon always mirrors the stored value.
        Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_use_tutorial, null);
        dialog.setContentView(view);
        TextView tvFirstStep = view.findViewById(R.id.tv_first_step);
        TextView tvSecondStep = view.findViewById(R.id.tv_second_step);
        TextView rtvKnow = view.findViewById(R.id.rtv_know);
        tvFirstStep.setText(Html.fromHtml("第一步" + "<font color=\"#3b3b3b\">" + ":点击发送到即可跳转到QQ/微信,选择好友,打开聊天页面。" + "</font>"));
        tvSecondStep.setText(Html.fromHtml("第二步" + "<font color=\"#3b3b3b\">" + ":点击录音,语音会自动播放,录音就会把播放的声音录进去，录音完成发送给好友即可。" + "</font>"));
        LinearLayout linearLayout = view.findViewById(R.id.ll_not_remind);
        ImageView ivNotRemind = view.findViewById(R.id.iv_not_remind);
        // The initial icon reflects the value already stored, so the toggle keeps its state across
        // dialogs.
        ivNotRemind.setImageResource(SpHelper.getBoolean("user_is_remind") ? R.mipmap.icon_check_sel : R.mipmap.icon_check_normal);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler reads the flag, inverts it and writes it back, then reads it again
                // for the icon. The picture therefore follows what was actually stored.
                SpHelper.putBoolean("user_is_remind", !SpHelper.getBoolean("user_is_remind"));
                ivNotRemind.setImageResource(SpHelper.getBoolean("user_is_remind") ? R.mipmap.icon_check_sel : R.mipmap.icon_check_normal);
            }
        });
        rtvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * 显示一个按钮弹窗
     */
    public static Dialog showOneButtonDialog(Activity activity, String title, String btnText
            , ConfirmListener listener) {
        // Shows a single-button prompt that touches outside the dialog and the back key cannot
        // close. Only the button dismisses it.
        Dialog dialog = new Dialog(activity, R.style.LoadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_one_btn, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_button = view.findViewById(com.brinorio.xcynice.R.id.tv_confirm);
        tv_button.setText(btnText);
        dialog.setContentView(view);
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // new Handler() binds to the current thread's Looper, which is the main thread
                // inside a click. The listener is called 200 ms after dismiss and is skipped when
                // null.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }, 200);
            }
        });
        // Back key events with repeat count 0 are consumed, so the dialog does not act on them.
        // Other keys, and repeated back events from a held key, go to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//自定义Dialog弹出时，继续添加点击事件
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;//false为不拦截back键,否则拦截
                } else {
                    return false;
                }
            }
        });
        // The dialog is not shown when the activity is finishing, but it is still returned to the
        // caller.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示两个按钮弹窗
     */
    public static Dialog showTwoButtonDialog(Activity activity, String title, String content, String btnText
            , boolean contnetCenter, ConfirmListener listener) {
        // Shows a title, optional content, a cancel button and a confirm button. Dismissing by an
        // outside touch calls neither callback, because no cancel listener is set.
        Dialog dialog = new Dialog(activity, R.style.LoadingDialogStyle);
        dialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_base_twobtn, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_button = view.findViewById(com.brinorio.xcynice.R.id.tv_confirm);
        tv_button.setText(btnText);
        // When contnetCenter is false, the layout's own gravity for tv_content is kept.
        if (contnetCenter) {
            tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // When the content is empty, tv_content is removed from the layout so it leaves no blank
        // gap.
        if (StringUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        dialog.setContentView(view);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The confirm button dismisses the dialog, then calls onConfirm 200 ms later on the main
        // looper, if listener is non-null.
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }, 200);
            }
        });
        // A view holds one click listener, so this one replaces the earlier cancel handler. Cancel
        // dismisses the dialog and calls onCancel 200 ms later.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }, 200);
            }
        });
        dialog.show();
        return dialog;
    }

    public static SpannableString getAgreementText(Activity context) {
        // Each call builds a new SpannableString with new spans bound to context.
        return buildAgreementText(context);
    }

    /**
     * Static, so one value is shared by every privacy dialog in the process; each new dialog
     * starts at 0.
     * It only selects which page of the privacy dialog is showing: 0 is the first page, 1 is the
     * "不同意" confirmation page.
     */
    public static int privacyState = 0;//0-同意，1-不同意

    public static int setPrivacyState(int state) {
        // Returns the value just stored, so a caller can set and read the state in one expression.
        privacyState = state;
        return privacyState;
    }

    public static int getPrivacyState() {
        return privacyState;
    }

    /**
     * Shows a two-page privacy consent. Agree on page 0 stores "user_privacy_agreement" as true
     * and closes the dialog. Disagree switches to page 1; its agree button ("我再想想") returns to
     * page 0, and its disagree button closes the activity and kills the process.
     */
    public static Dialog showPrivacyDialog(Activity context) {
        // privacyState is static and the previous dialog may have left it at 1, so each dialog
        // starts again on page 0.
        setPrivacyState(0);
        Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_privacy_agreement, null);
        dialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(buildAgreementText(context));
        // LinkMovementMethod is required for taps on the ClickableSpan ranges to reach their
        // onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_agree = view.findViewById(R.id.tv_agree);
        TextView tv_no_agree = view.findViewById(R.id.tv_no_agree);

        // Back key events are consumed, so the user has to choose one of the two buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//自定义Dialog弹出时，继续添加点击事件
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;//false为不拦截back键,否则拦截
                } else {
                    return false;
                }
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // privacyState decides what this button means: on page 0 it confirms consent, on
                // page 1 it returns to page 0.
                if (getPrivacyState() == 0) {
                    SpHelper.putBoolean("user_privacy_agreement", true);
                    dialog.dismiss();
                } else {
                    //重置为同意
                    setPrivacyState(0);
                    // The page-0 title and agreement text are rewritten here because the disagree
                    // branch replaced both. The agreement text is rebuilt so its links work again.
                    tv_title.setText("请您务必审慎阅读、充分理解“服务条款”和“隐私政策”各条款，包括但不限于：为了" +
                            "向您提供最精准的服务，我们需要收集您的设备信息、操作日志等信息。" +
                            "您可以在“设置”中查看、变更相关权限。" + "\n" + "如您同意，请点击“同意”开始使用我们的服务。");
                    tv_content.setText(getAgreementText(context));
                    tv_agree.setText("同意");
                    tv_no_agree.setText("不同意");
                }
            }
        });
        tv_no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page 0 this button only switches to the confirmation page; nothing is
                // persisted.
                if (getPrivacyState() == 0) {//同意
                    setPrivacyState(1);
                    // The app name is read from string resources to build the page-1 title.
                    tv_title.setText(context.getString(com.sdk.R.string.app_name) + "将严格按照《服务条款》和《隐私政策》向您提供服务");
                    tv_content.setText("如果您不同意本条款,您可点击‘不同意’后退出应用");
                    tv_agree.setText("我再想想");
                    tv_no_agree.setText("不同意并退出");
                } else {//取消并退出
                    //隐藏当前对话框
                    dialog.dismiss();
                    //结束当前Activity
                    context.finish();
                    //完全退出
                    android.os.Process.killProcess(android.os.Process.myPid());
                    // The exit path dismisses the dialog, finishes the activity and kills its own
                    // process without storing consent.
                    System.exit(0);
                }
            }
        });
        // This listener replaces the one set above with the same behavior: back key events with
        // repeat count 0 are consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//自定义Dialog弹出时，继续添加点击事件
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;//false为不拦截back键,否则拦截
                } else {
                    return false;
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static SpannableString buildAgreementText(Activity context) {
        // The two links are found by fixed character offsets in this text, so editing the sentence
        // means recomputing the ranges below.
        String ks = "您可通过阅读完整版《服务条款》和《隐私政策》了解详尽的条款内容。";
        SpannableString sp_str = new SpannableString(ks);
        ClickableSpan fuwuSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens ServiceAgreementActivity with the page address and title passed in the
                // "url" and "title" extras.
                Intent intent = new Intent(context, ServiceAgreementActivity.class);
                intent.putExtra("url", "http://agreement.example/service.html");
                intent.putExtra("title", "服务条款");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline first; the next two calls
                // override both.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.color_1FD69C));    //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The privacy link opens the same activity with its own url and title extras.
                Intent intent = new Intent(context, ServiceAgreementActivity.class);
                intent.putExtra("url", "https://agreement.example/privacy.html");
                intent.putExtra("title", "隐私政策");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // This link uses a literal color, while the service link uses the color_1FD69C
                // resource.
                ds.setColor(Color.parseColor("#ff5f42"));    //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        // Span ends are exclusive. Range 9..15 covers characters 9 to 14, which is "《服务条款》"
        // including its brackets. Range 16..22 skips "和" at index 15 and covers "《隐私政策》".
        sp_str.setSpan(fuwuSpan, 9, 9 + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp_str.setSpan(privacySpan, 9 + 7, 9 + 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp_str;
    }


    /**
     * Callbacks for the one- and two-button prompts, both delivered 200 ms after dismissal. Only
     * showTwoButtonDialog's cancel button calls onCancel.
     */
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();

    }

    /**
     * 延时弹窗回调延时秒数；分享弹窗回调分享渠道
     * 0：微信，1：QQ，2：朋友圈
     */
    public interface DelayCallback {
        /**
         * Called on the thread that handled the click, after the dialog is dismissed or, for the
         * delay picker, just before.
         */
        void onDelaySelected(int delay);
    }

    /**
     * 商品购买
     * 确定购买的回调
     */
    public interface GoodsSelectListener {
        /**
         * payType is "01" or "02", depending on the payment row picked; it is "02" when neither
         * row was tapped.
         */
        void onGoodsSelected(GoodsBean goodsBean, String payType);
    }

    /**
     * 解锁语音的回调
     */
    public interface UnlockListener {
        /**
         * onAdUnlock is called only when unlockType is 2. onVipUnlock is called for every other
         * type and for tvGetVip.
         */
        void onAdUnlock();

        void onVipUnlock();
    }


    public static void greyOutViews(List<TextView> views) {
        // Gives every view the #969696 stroke background and text color, the unselected look of
        // the delay chips.
        for (TextView view : views) {
            view.setBackgroundResource(R.drawable.bg_strok_969696);
            view.setTextColor(Color.parseColor("#969696"));
        }
    }

    /**
     * Dialog弹窗默认选中的全部置为未选中
     */
    public static void resetSelection(List<TextView> views) {
        // Unselecting is the same as greying out, so this delegates to greyOutViews.
        greyOutViews(views);
    }

}
