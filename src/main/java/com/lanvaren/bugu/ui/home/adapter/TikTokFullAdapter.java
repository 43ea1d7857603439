/*
 * Binds a list of video entries into full-screen RecyclerView items, filling the thumbnail,
 * avatar, like count, description, city and topic label from each entry. Binding a row also queues
 * that entry's video URL with PreloadManager at the row's position, and detaching the row removes
 * the URL again, so preloading follows the attached rows. The holder stores the bound position
 * because the detach callback needs it to find the entry. Like taps go to a listener supplied by
 * the caller, with the position in the view's tag; avatar and publish taps start activities
 * directly.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.home.activity.PublishVideoActivity;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.utils.cache.PreloadManager;
import com.lanvaren.bugu.weight.component.TikTokView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TikTokFullAdapter extends RecyclerView.Adapter<TikTokFullAdapter.ViewHolder> {
    /**
     * Kept exactly as passed in, with no copy; getItemCount treats a null list as empty.
     */
    private List<TiktokBean.DataBean> mVideoBeans;
    /**
     * One instance is shared by every row's like area, which tells rows apart only by the position
     * set as the view's tag.
     */
    private View.OnClickListener likeOnClickListener;

    public TikTokFullAdapter(List<TiktokBean.DataBean> videoBeans, View.OnClickListener likeOnClickListener) {
        mVideoBeans = videoBeans;
        this.likeOnClickListener = likeOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tik_tok_full, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final TiktokBean.DataBean item = mVideoBeans.get(position);
        // Queued under this position; onViewDetachedFromWindow removes it using the same uv_url,
        // so both calls must see the same URL for the entry.
        PreloadManager.getInstance(context)
                .addPreloadTask(item.uv_url, position);

        //缩略图
        Glide.with(context)
                .load(item.index)
                .into(holder.mThumb);

        Glide.with(context)
                .load(item.headUrl)
                .apply(MyApplication.options)
                .into(holder.iconIv);

        // uv_count is a String, so this setText shows it as text and does not treat it as a
        // resource id the way an int argument would be.
        holder.likeTv.setText(item.uv_count);
        holder.mTitle.setText(item.uv_detail);
        holder.cityTv.setText("@" + item.uv_city);
        holder.labelTv.setText("#" + item.zhuti);
        // Both outcomes set an image, so a reused holder never keeps the previous entry's like
        // icon.
        holder.likeIv.setImageResource(item.dz ? R.drawable.shoucang_icon_sel : R.drawable.shoucang_icon);

        // Read back in onViewDetachedFromWindow to find which entry this holder last showed.
        holder.mPosition = position;

        // The tag is refreshed on every bind, so a recycled like area always reports its current
        // row rather than an older one.
        holder.likeLl.setTag(position);
        holder.likeLl.setOnClickListener(likeOnClickListener);

        holder.iconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile page only when the entry belongs to another user, so tapping
                // your own avatar does nothing; uv_user_id must be non-null or equals throws.
                if (!item.uv_user_id.equals(MyApplication.CurrentUser.ui_id))
                    context.startActivity(new Intent(context, MinePageActivity.class).putExtra("data", item.uv_user_id));
            }
        });

        holder.publishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PublishVideoActivity.class));
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Skips the lookup when the stored position is past the end, for example a list shrunk to
        // 3 entries while a holder still stores 5 (size - 1 = 2 < 5); an empty list is skipped by
        // the first check.
        if (mVideoBeans.size() > 0 && mVideoBeans.size() - 1 >= holder.mPosition) {
            TiktokBean.DataBean item = mVideoBeans.get(holder.mPosition);
            PreloadManager.getInstance(holder.itemView.getContext())
                    .removePreloadTask(item.uv_url);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Looks up each child view once per inflated item so binds reuse the references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TikTokView mTikTokView;
        public ImageView mThumb;
        public TextView mTitle;
        public FrameLayout mPlayerContainer;
        public CircleImageView iconIv;
        public ImageView publishIv;
        public LinearLayout likeLl;
        public ImageView likeIv;
        public TextView likeTv;
        public TextView cityTv;
        public TextView titleTv;
        public TextView labelTv;
        /**
         * Position of the entry last bound, set in onBindViewHolder.
         */
        public int mPosition;

        ViewHolder(View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // Most children are found inside mTikTokView, while the player container is found on
            // itemView directly.
            mTitle = mTikTokView.findViewById(R.id.title_tv);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);

            iconIv = mTikTokView.findViewById(R.id.icon_iv);
            publishIv = mTikTokView.findViewById(R.id.add_iv);
            likeLl = mTikTokView.findViewById(R.id.like_ll);
            likeIv = mTikTokView.findViewById(R.id.like_iv);
            likeTv = mTikTokView.findViewById(R.id.like_tv);
            cityTv = mTikTokView.findViewById(R.id.city_tv);
            // Uses the same id as mTitle, so both fields refer to one view.
            titleTv = mTikTokView.findViewById(R.id.title_tv);
            labelTv = mTikTokView.findViewById(R.id.label_tv);

            // Lets code that only has the item view get this holder back from the view's tag.
            itemView.setTag(this);
        }
    }
}
