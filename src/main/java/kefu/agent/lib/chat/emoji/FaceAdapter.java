/*
 * Supplies one face image per position from a fixed list of EmojiFace entries. Item views are
 * inflated once and then reused: a FaceViewHolder kept in each view's tag avoids repeating the
 * view lookup on recycled views.
 */
package kefu.agent.lib.chat.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ykf.cc.agent.lib.R;

public final class FaceAdapter extends BaseAdapter {

    /**
     * Entries must be EmojiFace objects, because getView casts each one.
     */
    public final List faces;
    public final Context context;

    public FaceAdapter(ArrayList emojiFaces, FragmentActivity context) {
        faces = emojiFaces;
        this.context = context;
    }

    public int getCount() {
        return faces.size();
    }

    public Object getItem(int position) {
        return faces.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id matches one face only while the list stays
        // unchanged.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FaceViewHolder holder;
        EmojiFace emojiFace = (EmojiFace) faces.get(position);
        // A new view is inflated only when no recycled view is offered, and its holder is stored
        // in the tag for later reuse.
        if (view == null) {
            holder = new FaceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.kf_agent_item_face, parent, false);
            holder.image = view.findViewById(R.id.face_image);
            view.setTag(holder);
        } else {
            holder = (FaceViewHolder) view.getTag();
        }

        // A null entry leaves whatever image the recycled view already showed.
        if (emojiFace != null) {
            holder.image.setImageResource(emojiFace.resId);
        }
        return view;
    }
}
