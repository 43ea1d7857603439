// Stand-in for the IM kit's conversation list: the user's conversations from the stand-in server
// (conversations.json), reloaded on each resume, each row drawn by the first provider that accepts it.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {
    protected final ConversationListAdapter mAdapter = new ConversationListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched only on resume, so it stays as it is while shown, whereas the IM
        // kit's list also updates as messages arrive.
        RongIMClient.post("conversations", (code, data) -> {
            if (data != null) {
                mAdapter.items.clear();
                for (Conversation conversation : new Gson().fromJson(data, Conversation[].class)) {
                    BaseUiConversation item = new BaseUiConversation();
                    item.mCore = conversation;
                    mAdapter.items.add(item);
                }
                mAdapter.notifyDataSetChanged();
                UnReadMessageManager.getInstance().refresh();
            }
        });
    }

    /**
     * Every click opens the conversation screen, unlike the IM kit, which first offers the click
     * to the behavior listener and opens gathered rows as a sub-list.
     */
    public void onItemClick(View view, ViewHolder holder, int position) {
        Conversation conversation = mAdapter.getItem(position).mCore;
        RouteUtils.routeToConversationActivity(view.getContext(), conversation.getConversationType(), conversation.getTargetId());
    }

    public class ConversationListAdapter extends RecyclerView.Adapter<ViewHolder> {
        final List<BaseUiConversation> items = new ArrayList<>();
        private final List<BaseConversationProvider> providers = RongConfigCenter.conversationListConfig().providers;

        public BaseUiConversation getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            while (!providers.get(type).isItemViewType(items.get(position))) {
                type++;
            }
            return type;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = providers.get(viewType).onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> onItemClick(v, holder, holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            providers.get(holder.getItemViewType()).bindViewHolder(holder, items.get(position), position, items, null);
        }
    }
}
