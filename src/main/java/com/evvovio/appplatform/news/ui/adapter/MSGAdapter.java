/*
 * Binds message items to list rows for a screen whose context is cast to MessageActivity. getView
 * recycles rows through a ViewHolder and hands each row and its MSGItem to initData. initData
 * fills the user name and time, then either text with an optional screenshot or a voice section,
 * then the reply block. Voice files are looked up in an AudioRecorder folder on external storage.
 * A missing file shows a download button that fetches it through the application's Volley client,
 * and a present one shows a play button that passes the path to the shared AudioPlayer.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.AudioPlayer;
import com.evvovio.appplatform.news.bean.MSGItem;
import com.evvovio.appplatform.news.ui.MessageActivity;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.File;
import java.util.List;

public class MSGAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, and getCount then reports zero rows; refreshData replaces it wholesale.
     */
    private List<MSGItem> msglist;
    /**
     * May be null, in which case the play button does nothing.
     */
    private AudioPlayer audioplay;
    private ImageLoader imageLoader;
    /**
     * Values of MSGItem.getType that pick the branch in initData; an item of any other type skips
     * both branches.
     */
    private static final String TEXT = "text";
    private static final String VOICE = "speech";
    private static final int visible = View.VISIBLE;
    private static final int gone = View.GONE;
    /**
     * Every field stays null here; getCount then returns zero, so no row is ever built.
     */
    public MSGAdapter() {
        super();
    }

    public MSGAdapter(Context context, List<MSGItem> msglist, AudioPlayer audioplay) {
        this.context = context;
        this.msglist = msglist;
        this.audioplay = audioplay;
        this.imageLoader = BaseApplication.getInstance().getImageLoader();
    }

    @Override
    public int getCount() {
        return (null != msglist && !msglist.isEmpty()) ? msglist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return msglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and caches all thirteen child views only when no recycled view is
        // supplied. Otherwise the holder in the tag is reused, so initData must reset every view
        // it changes.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "msg_list_item"), null);
            holder.vUname = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_uname"));
            holder.vMSGTime = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_time"));
            holder.vMSGContent = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_content"));
            holder.msgPic = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "msg_pic"));
            holder.vRecoveryContent = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_reply_content"));
            holder.vRecoveryTime = (TextView) convertView.findViewById(ResourceUtil.getId(context, "msg_reply_time"));
            holder.recoveryLayout = (LinearLayout) convertView.findViewById(ResourceUtil.getId(context, "recovery_layout"));
            holder.line = convertView.findViewById(ResourceUtil.getId(context, "message_septal_line"));
            holder.soundMSGLayout = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(context, "msg_voicemall"));
            holder.vDownload = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "msg_vm_download"));
            holder.vPlay = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "msg_vm_play"));
            holder.vProgress = (TextView) convertView.findViewById(ResourceUtil.getId(context, "download_percent"));
            holder.vState = (TextView) convertView.findViewById(ResourceUtil.getId(context, "download_state"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initData(holder, msglist.get(position));
        return convertView;
    }

    /**
     * Cached child views of one row. A holder lives as long as its row view and is rebound to
     * different messages as the list scrolls.
     */
    public class ViewHolder {
        private TextView vUname;
        private TextView vMSGTime;
        private TextView vMSGContent;
        private TextView vRecoveryContent;
        private TextView vRecoveryTime;
        private LinearLayout recoveryLayout;
        private ImageView msgPic;
        private View line;
        private RelativeLayout soundMSGLayout;
        private ImageView vDownload;
        private ImageView vPlay;
        private TextView vProgress;
        private TextView vState;
        /** The message the row shows now. */
        private MSGItem item;
}

    /**
     * Runs on every getView call. Listeners are attached anew each time, replacing the previous
     * message's, and the captured item and holder let the asynchronous download callbacks tell
     * whether the row has moved on.
     */
    private void initData(final ViewHolder viewHolder, final MSGItem item) {
        // A format string taking an integer percent: filled with 0 when a download starts, then
        // with each progress value.
        final String downloadPercent = context.getString(ResourceUtil.getStringId(context, "download_percent"));
        final String fileurl;
        final String filename;
        final String dirPath;
        final String problemScreenShot = item.getProblemScreenShot();
        // Set before any listener is created; download callbacks compare it with the item they
        // captured to know whether the row still shows this message.
        viewHolder.item = item;

        viewHolder.vUname.setText(item.getUserName());
        viewHolder.vMSGTime.setText(item.getMessageTime());
        // The listener is set for every type, though the picture is visible only for text items
        // with a screenshot. The context must be a MessageActivity, or the cast throws on click.
        viewHolder.msgPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MessageActivity)context).GetBigPic(problemScreenShot);
            }
        });
        // getType must not be null, since equals is called on it.
        if (item.getType().equals(TEXT)) {
            viewHolder.vMSGContent.setText(item.getMsgContent());
            viewHolder.vMSGContent.setVisibility(View.VISIBLE);
            viewHolder.soundMSGLayout.setVisibility(View.GONE);

            viewHolder.msgPic.setVisibility(View.GONE);
            // The image is shown only when Utils.isNotEmpty returns true for the screenshot URL.
            if (Utils.isNotEmpty(problemScreenShot)) {
                imageLoader.displayImage(problemScreenShot, viewHolder.msgPic);
                viewHolder.msgPic.setVisibility(View.VISIBLE);
            } else {
                viewHolder.msgPic.setVisibility(View.GONE);
            }


        } else if (item.getType().equals(VOICE)) {
            viewHolder.msgPic.setVisibility(View.GONE);
            viewHolder.vMSGContent.setVisibility(View.GONE);
            viewHolder.soundMSGLayout.setVisibility(View.VISIBLE);
            viewHolder.vProgress.setVisibility(View.GONE);

            // For voice items the content holds the file URL, and the file name is everything
            // after its last slash. A URL ending in /abc/v1.amr gives v1.amr, and one with no
            // slash gives the whole string, since lastIndexOf returns -1.
            fileurl = item.getMsgContent();
            filename = fileurl
                    .substring(fileurl.lastIndexOf("/") + 1);
            // The download is given the same folder and name, so the existence check finds the
            // file on the next bind.
            dirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "AudioRecorder";
            if (Utils.fileExist(filename, dirPath)) {
                viewHolder.vPlay.setVisibility(View.VISIBLE);
                viewHolder.vDownload.setVisibility(View.GONE);
                // The play listener reads this local path back from the tag.
                viewHolder.vPlay.setTag(dirPath + "/" + filename);
            } else {
                viewHolder.vPlay.setVisibility(View.GONE);
                viewHolder.vDownload.setVisibility(View.VISIBLE);
                viewHolder.vDownload
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                viewHolder.vState.setText(
                                        context.getString(ResourceUtil.getStringId(context, "download_state_waitting")));
                                // Unclickable while the download runs; the error callback makes it
                                // clickable again, and so does a later rebind, because
                                // setOnClickListener makes a view clickable.
                                viewHolder.vDownload.setClickable(false);
                                viewHolder.vProgress.setVisibility(View.VISIBLE);
                                viewHolder.vState.setText(
                                        context.getString(ResourceUtil.getStringId(context, "download_state_start")));
                                viewHolder.vProgress
                                        .setText(String.format(downloadPercent, 0));
                                // Starts the transfer into dirPath under filename; the three
                                // listeners receive completion, failure and percent updates.
                                BaseApplication.getInstance().getVolleyHttpClient()
                                .downloadFile(fileurl, dirPath, filename,
                                        new Response.FinishedListener() {

                                            // The callbacks update the holder captured at click
                                            // time only while it still shows this message; once
                                            // the row shows another one, the list is redrawn so
                                            // that each row shows its own message's state.
                                            @Override
                                            public void onFinished() {
                                                if (viewHolder.item != item) {
                                                    // A redraw rebinds every visible row, so whichever
                                                    // row now shows this message, if any, finds the file
                                                    // and shows its play button.
                                                    notifyDataSetChanged();
                                                    return;
                                                }
                                                viewHolder.vState
                                                        .setVisibility(View.GONE);
                                                viewHolder.vProgress
                                                        .setVisibility(View.GONE);
                                                viewHolder.vPlay
                                                        .setVisibility(View.VISIBLE);
                                                viewHolder.vDownload
                                                        .setVisibility(View.GONE);
                                                // Stores the path right away, so play works without
                                                // waiting for a rebind.
                                                viewHolder.vPlay
                                                        .setTag(dirPath
                                                                + File.separator
                                                                + filename);
                                            }
                                        }, new Response.ErrorListener() {

                                            @Override
                                            public void onErrorResponse(
                                                    VolleyError error) {
                                                // Failures and progress for a message the row no
                                                // longer shows are dropped without a redraw.
                                                if (viewHolder.item != item) {
                                                    return;
                                                }
                                                viewHolder.vProgress
                                                        .setVisibility(View.GONE);
                                                viewHolder.vState
                                                        .setText(
                                                                context.getString(ResourceUtil.getStringId(context, "download_state_failed")));
                                                // Lets the user retry the download.
                                                viewHolder.vDownload
                                                        .setClickable(true);
                                            }
                                        },
                                        new Response.ProgressListener() {

                                            @Override
                                            public void onProgressUpdate(
                                                    int percent) {
                                                if (viewHolder.item != item) {
                                                    return;
                                                }
                                                viewHolder.vProgress
                                                        .setText(String.format(
                                                                downloadPercent,
                                                                percent));
                                            }
                                        });
                            }
                        });
            }
            viewHolder.vPlay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The path is read at click time, so it is whatever the latest bind or
                    // finished download stored in the tag.
                    String path = (String) v.getTag();
                    if (null != audioplay) {
                        audioplay.play(path);
                    }
                }
            });
        }
        // Hidden when the reply is empty, so a recycled row does not keep an old reply and
        // separator.
        if (TextUtils.isEmpty(item.getRecoveryContent())) {
            viewHolder.recoveryLayout.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.recoveryLayout.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.vRecoveryContent.setText(item.getRecoveryContent());
            viewHolder.vRecoveryTime.setText(item.getRecoveryTime());
        }

    }

    /**
     * Swaps in the list by reference, not a copy, and redraws; a null list gives zero rows.
     */
    public void refreshData(List<MSGItem> list) {
        msglist = list;

        notifyDataSetChanged();
    }
}
