/*
 * Keeps one shared link to the scale library's WBYService and relays what it broadcasts. init
 * stores the context and Bluetooth adapter, tries to attach to the service and registers a
 * receiver for adapter state and the library's actions. The receiver drives the rest: Bluetooth
 * turning off disconnects the service and stops scanning, and a disconnected state unbinds it.
 * startScan runs a legacy LE scan whose callback turns some advertisements into a WeightData and
 * logs it. startConnect stops the scan and binds with a device address. onDestroy undoes init.
 * mContext is set only by init, so init must come first.
 */
package com.welvavo.app.ble;

import aicare.net.cn.iweightlibrary.AiFitSDK;
import aicare.net.cn.iweightlibrary.entity.AlgorithmInfo;
import aicare.net.cn.iweightlibrary.entity.BM15Data;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.BroadData;
import aicare.net.cn.iweightlibrary.entity.DecimalInfo;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.utils.L;
import aicare.net.cn.iweightlibrary.utils.ParseData;
import aicare.net.cn.iweightlibrary.wby.WBYService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

public class ElinkManger {

	private static final String TAG = "ElinkManger";
	/**
	 * Created on the first getInstance call and never cleared, so it outlives onDestroy.
	 */
	private static ElinkManger mElinkManger;
	/**
	 * Set only by init and cleared by onDestroy. bindService, isBLEEnabled and unbindService
	 * dereference it, so they need init to have run.
	 */
	private Context mContext;
	/**
	 * Keeps startScan from starting a second scan and lets stopScan return at once when no scan is
	 * running.
	 */
	private boolean mIsScanning = false;
	/**
	 * Captured in init and used to start and stop the scan; onDestroy nulls it.
	 */
	private BluetoothAdapter adapter = null;
	/**
	 * Set when the service connects and null before that and after a disconnect, an unbind or
	 * onDestroy; it is null-checked before disconnect is called.
	 */
	private WBYService.WBYBinder bleService;
	
	private ElinkManger() {
        
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static ElinkManger getInstance() {
        if (mElinkManger == null) {
            mElinkManger = new ElinkManger();
        }
        return mElinkManger;
    }

    public void init(Context context) {
        mContext = context;
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bm.getAdapter();
        // An empty address makes bindService skip startService, so this only attaches if
        // WBYService is already running.
        bindService("");
		context.registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
    }
    
    /**
     * Adapter state goes to bluetoothStateChanged, connection state to onStateChanged and a device
     * id to onGetDID. A missing int extra reads as -1 and a missing boolean as false.
     */
    private BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				// A missing extra gives -1, which bluetoothStateChanged sends to its default case
				// and ignores.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				bluetoothStateChanged(state);
			} else if ("aicare.net.cn.fatscale.action.CONNECT_STATE_CHANGED".equals(action)) {
				int state = intent.getIntExtra("aicare.net.cn.fatscale.extra.CONNECT_STATE", -1);
				String address = intent.getStringExtra("aicare.net.cn.fatscale.extra.DEVICE_ADDRESS");
				// A missing state arrives as -1, which is not STATE_DISCONNECTED, so nothing is
				// unbound.
				onStateChanged(address, state);
			} else if ("aicare.net.cn.fatscale.action.CONNECT_ERROR".equals(action)) {
				String msg = intent.getStringExtra("aicare.net.cn.fatscale.extra.ERROR_MSG");
				int errorCode = intent.getIntExtra("aicare.net.cn.fatscale.extra.ERROR_CODE", -1);
			} else if ("aicare.net.cn.fatscale.action.WEIGHT_DATA".equals(action)) {
				WeightData weightData = (WeightData) intent.getSerializableExtra("aicare.net.cn.fatscale.extra.WEIGHT_DATA");
				L.i(TAG, "WeightData:" + weightData.toString());
			} else if ("aicare.net.cn.fatscale.action.SETTING_STATUS_CHANGED".equals(action)) {
				int status = intent.getIntExtra("aicare.net.cn.fatscale.extra.SETTING_STATUS", -1);
			} else if ("aicare.net.cn.fatscale.action.RESULT_CHANGED".equals(action)) {
				int resultType = intent.getIntExtra("aicare.net.cn.fatscale.extra.RESULT_INDEX", -1);
				String data = intent.getStringExtra("aicare.net.cn.fatscale.extra.RESULT");
			} else if ("aicare.net.cn.fatscale.action.FAT_DATA".equals(action)) {
				boolean isHistory = intent.getBooleanExtra("aicare.net.cn.fatscale.extra.IS_HISTORY", false);
				BodyFatData fatData = (BodyFatData) intent.getSerializableExtra("aicare.net.cn.fatscale.extra.FAT_DATA");
			} else if ("aicare.net.cn.fatscale.action.AUTH_DATA".equals(action)) {
				byte[] source = intent.getByteArrayExtra("aicare.net.cn.fatscale.extra.SOURCE_DATA");
				byte[] ble = intent.getByteArrayExtra("aicare.net.cn.fatscale.extra.BLE_DATA");
				byte[] encrypt = intent.getByteArrayExtra("aicare.net.cn.fatscale.extra.ENCRYPT_DATA");
				boolean isEquals = intent.getBooleanExtra("aicare.net.cn.fatscale.extra.IS_EQUALS", false);
			} else if ("aicare.net.cn.fatscale.action.DID".equals(action)) {
				int did = intent.getIntExtra("aicare.net.cn.fatscale.extra.DID", -1);
				onGetDID(did);
			} else if ("aicare.net.cn.fatscale.action.DECIMAL_INFO".equals(action)) {
				DecimalInfo di = (DecimalInfo) intent.getSerializableExtra("aicare.net.cn.fatscale.extra.DECIMAL_INFO");
			} else if ("aicare.net.cn.fatscale.action.CMD".equals(action)) {
				String command = intent.getStringExtra("aicare.net.cn.fatscale.extra.CMD");
			} else if ("aicare.net.cn.fatscale.action.ALGORITHM_INFO".equals(action)) {
				AlgorithmInfo ai = (AlgorithmInfo) intent.getSerializableExtra("aicare.net.cn.fatscale.extra.ALGORITHM_INFO");
			} else if ("aicare.net.cn.fatscale.action.ACTION_SET_MODE".equals(action)) {
				boolean isSuccess = intent.getBooleanExtra("aicare.net.cn.fatscale.action.EXTRA_SET_MODE", false);
			}
		}
	};

	/**
	 * Binds with flags 0, without BIND_AUTO_CREATE, so the bind attaches only to a service that is
	 * already running. A non-empty address is put on the intent and the service is started with it
	 * first, so the bind that follows finds it running. An empty or null address only tries to
	 * attach.
	 */
	protected void bindService(String address) {
		Intent bindIntent = new Intent(mContext, WBYService.class);
		if (!TextUtils.isEmpty(address)) {
			bindIntent.putExtra("aicare.net.cn.fatscale.extra.DEVICE_ADDRESS", address);
			mContext.startService(bindIntent);
		}
		mContext.bindService(bindIntent, mServiceConnection, 0);
	}
	
	/**
	 * Keeps bleService in step with the binding: it is set on connect and cleared on disconnect.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			bleService = (WBYService.WBYBinder) binder;
			bleService.isConnected();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Runs when the bound service goes away without an unbind. Clearing the field makes
			// bluetoothStateChanged skip disconnect.
			bleService = null;
		}
	};
	
	/**
	 * Logs every advertisement and parses it into a BroadData. Only records whose device type
	 * equals 0x0F and that carry specific data are turned into a WeightData, which is then logged.
	 */
	@SuppressWarnings("deprecation")
	private final BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			L.e("BleProfileServiceReadyActivity", "onLeScan");
			if (device != null) {
				L.e("BleProfileServiceReadyActivity", "address: " + device.getAddress() + "; name: " + device.getName());
				L.e("BleProfileServiceReadyActivity", ParseData.byteArr2Str(scanRecord));
				// A null result ends processing for this record.
				BroadData broadData = AicareBleConfig.getBroadData(device, rssi, scanRecord);
				if (broadData != null) {
					if (broadData.getDeviceType() == 0x0F) {
						if(broadData.getSpecificData()!=null){
							BM15Data bm15Data = AicareBleConfig.getBm15Data(broadData.getAddress(), broadData.getSpecificData());
							WeightData weightData=new WeightData();
							weightData.setAdc(bm15Data.getAdc());
							weightData.setCmdType(bm15Data.getAgreementType());
							weightData.setAlgorithmType(bm15Data.getAlgorithmId());
							weightData.setDeviceType(broadData.getDeviceType());
							// Unit codes 1 to 3 get a DecimalInfo whose last argument is 2, and
							// codes 4 to 6 one whose last argument is 1. For example, code 5 gives
							// DecimalInfo(1,1,1,1,1,1). Any other code leaves the decimal info
							// unset.
							switch (bm15Data.getUnitType()) {
							case 1:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,2));
								break;
							case 2:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,2));
								break;
							case 3:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,2));
								break;
							case 4:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,1));
								break;
							case 5:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,1));
								break;
							case 6:
								weightData.setDecimalInfo(new DecimalInfo(1,1,1,1,1,1));
								break;
							default:
								break;
							}
							weightData.setWeight(bm15Data.getWeight());
							weightData.setTemp(bm15Data.getTemp());

							Log.i(TAG, "weightData="+weightData.toString());
						}
					}
				}
			}
		}
		
	};
	
	/**
	 * Receives the device id from the DID broadcast, or -1 when the extra is missing; it does
	 * nothing in this class.
	 */
	protected void onGetDID(int did) {
		
	}
	
	/**
	 * Lists the same actions the receiver checks; an action tested there but not added here would
	 * never be delivered.
	 */
	private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction("aicare.net.cn.fatscale.action.CONNECT_STATE_CHANGED");
		intentFilter.addAction("aicare.net.cn.fatscale.action.CONNECT_ERROR");
		intentFilter.addAction("aicare.net.cn.fatscale.action.WEIGHT_DATA");
		intentFilter.addAction("aicare.net.cn.fatscale.action.SETTING_STATUS_CHANGED");
		intentFilter.addAction("aicare.net.cn.fatscale.action.RESULT_CHANGED");
		intentFilter.addAction("aicare.net.cn.fatscale.action.FAT_DATA");
		intentFilter.addAction("aicare.net.cn.fatscale.action.AUTH_DATA");
		intentFilter.addAction("aicare.net.cn.fatscale.action.DID");
		intentFilter.addAction("aicare.net.cn.fatscale.action.DECIMAL_INFO");
		intentFilter.addAction("aicare.net.cn.fatscale.action.CMD");
		intentFilter.addAction("aicare.net.cn.fatscale.action.ALGORITHM_INFO");
		intentFilter.addAction("aicare.net.cn.fatscale.action.ACTION_SET_MODE");
		return intentFilter;
    }
	
	/**
	 * Only STATE_TURNING_OFF acts: it disconnects the bound service if there is one and stops any
	 * running scan while the adapter is going down. Every other state is ignored.
	 */
	protected void bluetoothStateChanged(int state) {
		switch (state) {
		case BluetoothAdapter.STATE_TURNING_OFF:
			if (bleService != null) {
				bleService.disconnect();
			}
			stopScan();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Looks up the adapter afresh instead of reading the field, so it needs only mContext.
	 */
	protected boolean isBLEEnabled() {
		final BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter adapter = bluetoothManager.getAdapter();
		return adapter != null && adapter.isEnabled();
	}
	
	/**
	 * Stops any running scan before starting and binding WBYService with the given address.
	 */
	public void startConnect(String address) {
		stopScan();
		bindService(address);
	}
	
	/**
	 * Throws SecurityException if AiFitSDK is not initialised. With Bluetooth off it logs an error
	 * and returns, and a call made while already scanning does nothing.
	 */
	public void startScan() {
		if (!AiFitSDK.getInstance().isInitOk()) {
			Log.e("AiFitSDK", "请先调用AiFitSDK.getInstance().init()");
			throw new SecurityException("请先调用AiFitSDK.getInstance().init().(Please call AiFitSDK.getInstance().init() first.)");
		}
		if (isBLEEnabled()) {
			if (!mIsScanning) {
				adapter.startLeScan(mLEScanCallback);
				mIsScanning = true;
			}
		} else {
			Log.e("AiFitSDK", "蓝牙未开启");
		}
	}
	
	/**
	 * Returns at once when no scan is running. The flag is cleared even when the adapter is
	 * already null.
	 */
	public void stopScan() {
		if (mIsScanning) {
			if (adapter != null) {
				adapter.stopLeScan(mLEScanCallback);
			}
			mIsScanning = false;
		}
	}
	
	/**
	 * Unbinds only on STATE_DISCONNECTED; the address and every other state are ignored.
	 */
	protected void onStateChanged(String address, int state) {
		if (state == BluetoothProfile.STATE_DISCONNECTED) {
			unbindService();
		}
	}

	/**
	 * Context.unbindService throws IllegalArgumentException when the connection is not bound, for
	 * example after an earlier unbind, and the catch absorbs it. When that happens the assignment
	 * below is skipped, so bleService keeps its value.
	 */
	private void unbindService() {
		try {
			if (mServiceConnection != null) {
				mContext.unbindService(mServiceConnection);
			}
			bleService = null;
		} catch (IllegalArgumentException e) {
			
		}
	}
	
	/**
	 * Stops the scan, unbinds the service, unregisters the receiver and drops references, while the
	 * singleton itself survives. init must run again before reuse.
	 */
	public void onDestroy() {
		stopScan();
		// With no context, nothing was registered, so calling onDestroy before init or a second
		// time skips unregisterReceiver, which throws for a receiver that is not registered.
		if (mContext != null) {
			unbindService();
			mContext.unregisterReceiver(mCommonBroadcastReceiver);
		}
		mContext = null;
		bleService = null;
		adapter = null;
	}
	
}
