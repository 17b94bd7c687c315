package com.example.kingnew.user.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import com.example.kingnew.user.print.PrintConnectionActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Writes receipt text (GBK) and print-mode commands to the saved printer over a Bluetooth SPP
 * socket. Callers never close it, so each connect() closes the previous socket first.
 */
public class BluetoothPrinter {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static BluetoothSocket socket;
	private String address;
	private OutputStream output;

	public BluetoothPrinter(Context context, String address) {
		this.address = address;
	}

	public boolean connect() {
		try {
			if (socket != null) socket.close();
			socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
			socket.connect();
			output = socket.getOutputStream();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ESC/POS print modes by number: 4 a bold double-height title, 14 and 15 double height and
	 * bold, 0, 16 and 17 back to normal. No mode doubles the width, so ReceiptBuilder's centring holds.
	 */
	public void sendCommand(int command) {
		switch (command) {
			case 0: write(new byte[]{0x1B, 0x21, 0x00}); break;
			case 4: write(new byte[]{0x1B, 0x21, 0x18}); break;
			case 14: write(new byte[]{0x1D, 0x21, 0x01}); break;
			case 15: write(new byte[]{0x1B, 0x45, 0x01}); break;
			case 16: write(new byte[]{0x1D, 0x21, 0x00}); break;
			case 17: write(new byte[]{0x1B, 0x45, 0x00}); break;
		}
	}

	public void printText(String text) {
		write(text.getBytes(Charset.forName("GBK")));
	}

	private void write(byte[] data) {
		try {
			output.write(data);
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the printer connection screen after a failed print. The callers close themselves
	 * when finishCaller is true.
	 */
	public static void openSettings(Activity activity, boolean finishCaller) {
		activity.startActivity(new Intent(activity, PrintConnectionActivity.class));
	}
}
