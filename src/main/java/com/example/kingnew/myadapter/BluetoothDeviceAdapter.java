/*
 * Lists Bluetooth devices by name, marks the row at bondedPosition, and passes taps to an
 * OnDeviceClickListener. The constructor stores the caller's list both as devices and as the
 * inherited data field, so rows read the same list that addDevice and the caller change. addDevice
 * does not redraw anything. setBondedPosition stores the marked index and redraws all rows.
 */
package com.example.kingnew.myadapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.util.ClickUtil;
import com.example.kingnew.util.adapter.ItemEvents;

import java.util.ArrayList;

import me.kingnew.nongdashi.R;

public class BluetoothDeviceAdapter extends ItemEvents<BluetoothDevice> {
    public interface OnDeviceClickListener {
        void onDeviceClick(int position, BluetoothDevice device);
    }

    private OnDeviceClickListener listener;
    private LayoutInflater inflater;
    private ArrayList<BluetoothDevice> devices;
    /**
     * The value -1 means no row is marked, since no position equals it.
     */
    private int bondedPosition = -1;

    public BluetoothDeviceAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        this.inflater = LayoutInflater.from(context);
        this.devices = devices;
        // The manager fills and clears this same list.
        data = devices;
    }

    public void addDevice(BluetoothDevice device) {
        // contains relies on BluetoothDevice.equals, which compares hardware addresses, so a
        // device reported twice is listed once.
        if (!devices.contains(device)) devices.add(device);
    }

    public void setBondedPosition(int position) {
        bondedPosition = position;
        notifyDataSetChanged();
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonddevice_item, parent, false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position, final BluetoothDevice device) {
        if(holder instanceof DeviceViewHolder) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            String name = device.getName();
            // A device with no name falls back to its hardware address, so the label is not left
            // empty.
            if (TextUtils.isEmpty(name)) {
                name = device.getAddress();
            }
            viewHolder.nameText.setText(name);
            // Only the row at bondedPosition shows the select label. Every other row hides it,
            // which also resets recycled rows.
            viewHolder.selectText.setVisibility(position == bondedPosition ? View.VISIBLE : View.GONE);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtil.isFastDoubleClick reports a repeated tap, the tap is dropped
                    // before it reaches the listener.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        // Both position and device are the values captured when this row was
                        // bound.
                        listener.onDeviceClick(position, device);
                    }
                }
            });
        }
    }

    class DeviceViewHolder extends BaseViewHolder {
        public TextView nameText;
        public TextView selectText;
        public RelativeLayout itemLayout;

        public DeviceViewHolder(View itemview) {
            super(itemview);
            nameText = (TextView) itemview.findViewById(R.id.device_name);
            selectText = (TextView) itemview.findViewById(R.id.device_select);
            itemLayout = (RelativeLayout) itemview.findViewById(R.id.list_item);
        }
    }
}
