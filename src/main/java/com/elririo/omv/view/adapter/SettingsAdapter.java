/*
 * Lists settings entries from a JSON array of objects with a name and an optional value, and acts
 * when a row is tapped. Binding shows the name plus either the entry's value or a login URL looked
 * up for that name. It also highlights the row whose index equals the stored test environment. A
 * tap dispatches on the exact name: some entries change stored state or open a screen. Every other
 * entry counts as a test environment, whose row index is saved before the hosting activity
 * finishes with RESULT_OK. The context must be an AppCompatActivity for the finishing branches.
 */
package com.elririo.omv.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elririo.omv.R;
import com.elririo.omv.model.ApplicationStateImpl;
import com.elririo.omv.support.FingerprintLoginUtils;
import com.elririo.omv.support.KeyStoreUtils;
import com.elririo.omv.view.ICSLogViewActivity;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsAdapter extends RecyclerView.Adapter {

    Context mContext;
    JSONArray mArrayList;

    // The adapter is raw-typed, so forward to the typed binder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public SettingsAdapter(Context context, JSONArray arrayList) {
        this.mContext = context;
        this.mArrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_link, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element must be a JSON object, since optJSONObject gives null for anything else and
        // the following lines read from it.
        JSONObject objAtPosition = mArrayList.optJSONObject(position);
        holder.tvName.setText(objAtPosition.optString("name"));
        String name = objAtPosition.optString("name");
        ApplicationStateImpl applicationState = ApplicationStateImpl.getInstance(mContext);
        // Names containing Fingerprint or Show display their stored value; all others are treated
        // as environment names and show that environment's login URL.
        if (name.contains("Fingerprint")){
            holder.tvURL.setText(objAtPosition.optString("value"));
        } else if (name.contains("Show")){
            holder.tvURL.setText(objAtPosition.optString("value"));
        } else {
            holder.tvURL.setText(applicationState.getLoginUrlForTestEnv(mContext, name));
        }
        // Highlighting compares the saved environment index with the row index, so the list order
        // must match the order in effect when onClick saved that index.
        int position1 = applicationState.getTestEnv();
        if(position1 == position) {
            holder.itemView.setBackgroundColor(Color.LTGRAY);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName,tvURL;
        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvURL = (TextView) itemView.findViewById(R.id.tvURL);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in the data; it is used both to
            // read the entry and, in the last branch, as the saved environment index.
            JSONObject jsonObject = mArrayList.optJSONObject(this.getAdapterPosition());
            String name = jsonObject.optString("name");
            if (name.equals("Fingerprint Token")) {
                if (FingerprintLoginUtils.isFingerPrintReaderAvailable(v.getContext())) {
                    KeyStoreUtils keyUtil = KeyStoreUtils.getInstance();
                    String pinJSON = keyUtil.fetchToken(v.getContext());
                    // The replacement has the same length as the stored hex token: a 64-character
                    // token gives 32 random bytes, which hex-encode back to 64 characters, so only
                    // the contents change.
                    byte[] token = new byte[pinJSON.length() / 2];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(token);
                    keyUtil.storeToken(new String(Hex.encodeHex(token)), v.getContext());
                    Toast.makeText(v.getContext(), "Damaged Fingerprint Token", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(v.getContext(), "Fingerprint not enabled", Toast.LENGTH_SHORT).show();
                }
            } else if (name.equals("Show Pdf")) {
                // The activity closes with a custom result code and an empty intent, so the caller
                // acts on the code alone.
                Intent intent = new Intent();
                ((AppCompatActivity) mContext).setResult(0x3EA,intent);
                ((AppCompatActivity) mContext).finish();
            } else if (name.equals("Show Log")) {
                Intent intent = new Intent(mContext, ICSLogViewActivity.class);
                mContext.startActivity(intent);
            } else if (name.equals("Remove Location Code")) {
                // The location-code entries only flip a stored flag and leave the screen open.
                ApplicationStateImpl applicationState = ApplicationStateImpl.getInstance(mContext);
                applicationState.setUseLocationCode(false);
            } else if (name.equals("Add Location Code")) {
                ApplicationStateImpl applicationState = ApplicationStateImpl.getInstance(mContext);
                applicationState.setUseLocationCode(true);
            } else {
                ApplicationStateImpl applicationState = ApplicationStateImpl.getInstance(mContext);
                // Any other name counts as an environment; its row index is stored, and
                // onBindViewHolder highlights that row from then on.
                int position1 = this.getAdapterPosition();
                applicationState.setTestEnv(position1);
                Intent intent = new Intent();
                ((AppCompatActivity) mContext).setResult(AppCompatActivity.RESULT_OK,intent);
                ((AppCompatActivity) mContext).finish();
            }
        }
    }

}
