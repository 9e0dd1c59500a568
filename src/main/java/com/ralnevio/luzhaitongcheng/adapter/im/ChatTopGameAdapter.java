/*
 * Supplies a RecyclerView with game icons, each cell showing a round image and a title. The caller
 * fixes the cell and image sizes in the constructor, and IconHolder writes them into the layout
 * params of every cell it creates. bindIconHolder picks either a local drawable or a remote logo
 * for the image and tags the cell's container with its Game. The shared onClick reads that Game
 * back and hands it to the CallBack.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.im.Game;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ChatTopGameAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<Game> games;
    /**
     * Width and height given to each cell's container, in the pixel units that LayoutParams uses.
     */
    private int containerSize;
    /**
     * Width and height given to each icon, in pixels.
     */
    private int imageSize;

    /**
     * Null until setCallBack is called; clicks are then ignored.
     */
    private CallBack callBack;

    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public ChatTopGameAdapter(List<Game> games, int imageSize, int containerSize) {
        this.imageSize = imageSize;
        this.containerSize = containerSize;
        this.games = games;
    }

    public IconHolder createIconHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_top_game, parent, false);
        IconHolder iconHolder = new IconHolder(view);
        return iconHolder;
    }

    public Game getGame(int position) {
        return games.get(position);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void bindIconHolder(IconHolder holder, int position) {
        Game game = getGame(position);

        // A positive getMoreRes is taken as a local drawable resource id and shown directly; zero
        // or less means the logo is loaded remotely by BitmapManager.
        if (game.getMoreRes() > 0) {
            holder.icon.setImageResource(game.getMoreRes());
        } else {
            bitmapManager.displayImage(holder.icon, game.getLogo());
        }
        holder.title.setText(game.getTitle());
        // The Game object itself is stored under tag_second so onClick can hand it to the callback
        // without tracking positions.
        holder.container.setTag(R.id.tag_second, game);
        holder.container.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIconHolder((IconHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        if (callBack != null) {
            // The tag is whatever Game was bound to this container most recently, so recycled
            // cells report their current game.
            Game game = (Game) v.getTag(R.id.tag_second);
            callBack.onGameClick(game);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is passed along but never used to pick a
        // layout.
        return createIconHolder(parent, viewType);
    }

    /**
     * An inner, non-static class so the constructor can read the adapter's containerSize and
     * imageSize.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        CircleImageView icon;
        TextView title;

        public IconHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            icon = (CircleImageView) itemView.findViewById(R.id.game_icon);
            title = (TextView) itemView.findViewById(R.id.game_title);
            // The layout params are changed in place before the cell is first laid out, so the new
            // sizes take effect without a further layout request.
            container.getLayoutParams().width = containerSize;
            container.getLayoutParams().height = containerSize;
            icon.getLayoutParams().width = imageSize;
            icon.getLayoutParams().height = imageSize;

        }
    }

    public interface CallBack {
        void onGameClick(Game game);
    }
}
