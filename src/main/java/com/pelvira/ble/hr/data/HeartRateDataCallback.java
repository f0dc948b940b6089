package com.pelvira.ble.hr.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.pelvira.ble.profile.hr.HeartRateCallback;
import com.pelvira.ble.profile.hr.HeartRateDataType;
import com.pelvira.ble_library.callback.profile.ProfileReadResponse;
import com.pelvira.ble_library.data.Data;

import java.util.ArrayList;
import java.util.List;

abstract public class HeartRateDataCallback extends ProfileReadResponse implements HeartRateCallback {

    public HeartRateDataCallback() {
    }

    public HeartRateDataCallback(Parcel in) {
        super(in);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        super.onDataReceived(device, data);

        //first byte holds the flags
        int flag = data.getIntValue(Data.FORMAT_UINT8, 0);
        int hr;

        // Offset points at the next unread byte. Each optional field that is present advances it,
        // which keeps the later fields aligned.
        int offset = 0;
        HeartRateData hrData = new HeartRateData();


        // Bit 0 of the flags picks the heart rate width: clear means one byte, set means two.
        final int format = ((flag & 0x01) == 0) ? Data.FORMAT_UINT8 : Data.FORMAT_UINT16; // Heart Rate Value Format 1 Byte / 2 Byte
        // Skip the flags byte, so the heart rate value starts at index 1.
        offset += Data.getTypeLen(Data.FORMAT_UINT8);

        //Heart Rate Value Format
        if ((flag & 0x01) == 0) {
            // when flag bit 0 is 0, read 1 byte heart rate value
            hr = data.getIntValue(format, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT8);
            hrData.setHeartRate(new HeartRateDataType.HeartRate(hr));
        } else {
            //when flag bit 0 is 1, read 2 byte heart rate  UINT16
            hr = data.getIntValue(format, offset);
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
            hrData.setHeartRate(new HeartRateDataType.HeartRate(hr));
        }

        // Heart Rate sensor contact, flag bit 1
        hrData.setDetected((flag & 0x02) != 0);


        //get flag bit 2
        boolean isSensorSupported = (flag & 0x04) != 0;
        hrData.setSupported(isSensorSupported);

        // Bit 3 marks a two-byte energy value. It is read but not stored, and the offset must
        // still move past it or the RR intervals would be misread.
        if ((flag & 0x08) != 0) {
            // Energy Expended is present - the value is skipped
            data.getIntValue(Data.FORMAT_UINT16, offset).intValue();
            offset += Data.getTypeLen(Data.FORMAT_UINT16);
        }


        // Every byte left after the fixed fields is treated as RR intervals. For example, a
        // six-byte packet with a one-byte rate leaves 6 - 2 = 4 bytes, which gives two intervals.
        // With five bytes, the odd last byte is ignored.
        int availableByte = data.size() - offset;
        // With fewer than two bytes left, rrIntervals stays null even when bit 4 is set.
        if ((flag & 0x10) != 0 && availableByte >= 2) {
            // 0000 0000 0001 0000
            // RR-Interval - next fields contains UINT16s

            List<HeartRateDataType.RRInterval> intervalList = new ArrayList<>();

            int count = availableByte / 2;

            for (int i = 0; i < count; i++) {
                int rr = data.getIntValue(Data.FORMAT_UINT16, offset);
                offset += Data.getTypeLen(Data.FORMAT_UINT16);
                intervalList.add(new HeartRateDataType.RRInterval(rr));
            }
            hrData.setRrIntervals(intervalList);

        }

        // Passes on the parsed data after the base class has already received the raw packet.
        onReceiveData(device, hrData);


    }
}
