/*
 * Decodes one cross-trainer data notification from a Bluetooth GATT characteristic into the shared
 * CrossTrainerData singleton. The constructor reads a 16-bit flag word and expands it into a
 * 20-entry list of per-field presence flags. It then walks the payload with a running offset: each
 * present field's bytes are copied, scaled by that field's resolution, and the field is marked
 * enabled, while each absent field is disabled. The fields must be visited in list order, because
 * every field that is present moves the offset on for the next one. The static startCount and
 * isPaused switches are read here but set elsewhere; they decide whether elapsed time comes from
 * the payload, is counted locally or is skipped, and isCountDown carries that choice from one
 * notification to the next.
 */
package com.pelvira.fitdisplay2.model.BleDeviceModel;

import android.bluetooth.BluetoothGattCharacteristic;

import com.pelvira.fitdisplay2.util.BaseUtils;
import com.pelvira.fitdisplay2.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class DataRecordCrossTrainer {
    public static final String TAG = "DataRecordCrossTrainer";
    private BluetoothGattCharacteristic characteristic;
    /**
     * Static handle to the singleton, reassigned on every decode; any reader of this field sees
     * the values from the most recent notification.
     */
    public static CrossTrainerData data;
    /**
     * Set outside this class; while false, elapsed time is neither read nor counted, and only its
     * bytes are skipped.
     */
    public  static  boolean startCount;
    private byte[] flag=new byte[2];
    /**
     * Twenty presence flags indexed in payload order; some indexes repeat a flag bit, so one bit
     * can switch several fields on together.
     */
    public List<Boolean> fieldList;
    public static boolean isPaused;
    /**
     * Static so it survives across notifications: true once the device has reported an elapsed
     * time of at least 1, or once local counting has begun.
     */
    private static boolean isCountDown;
    public static int intOrThrow;
    public List<byte[]> dataList;
    public DataRecordCrossTrainer(BluetoothGattCharacteristic characteristic){

        // FORMAT_UINT16 reads the first two bytes as an unsigned little-endian value; a null
        // result, returned when the value is too short, is treated as flags 0.
        Integer flagValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        int data1 = flagValue != null ? flagValue : 0;
        int intOrThrow = BaseUtils.intOrThrow(data1);
        String t="=========intOrThrow===TR============";
        Helper.log(TAG, t+intOrThrow);
        // The bit-0 line logs true when the bit is clear, so the log agrees with entry 0 of
        // fieldList.
        Helper.log(TAG, "0================InstantaneousSpeed=================="+((intOrThrow& 0x1)==0));
        Helper.log(TAG, "1================AverageSpeed=================="+((intOrThrow& 0x2)!=0));
        Helper.log(TAG, "2================TotalDistance=================="+((intOrThrow& 0x4)!=0));
        Helper.log(TAG, "3================StepPerMinute=================="+((intOrThrow& 0x8)!=0));
        Helper.log(TAG, "4================AverageStepRate=================="+((intOrThrow& 0x8)!=0));
        Helper.log(TAG, "5================StrideCount=================="+((intOrThrow& 0x10)!=0));
        Helper.log(TAG, "5================PositiveElevationGain=================="+((intOrThrow& 0x20)!=0));
        Helper.log(TAG, "6================NegativeElevationGain=================="+((intOrThrow& 0x20)!=0));
        Helper.log(TAG, "6================Inclination=================="+((intOrThrow& 0x40)!=0));
        Helper.log(TAG, "7=================RampAngleSetting================="+((intOrThrow& 0x40)!=0));
        Helper.log(TAG, "8=================ResistanceLevel================="+((intOrThrow& 0x80)!=0));
        Helper.log(TAG, "9=================InstantaneousPower================="+((intOrThrow& 0x100)!=0));
        Helper.log(TAG, "10================AveragePower=================="+((intOrThrow& 0x200)!=0));
        Helper.log(TAG, "10================TotalEnergy=================="+((intOrThrow& 0x400)!=0));
        Helper.log(TAG, "10================EnergyPerHour=================="+((intOrThrow& 0x400)!=0));
        Helper.log(TAG, "11================EnergyPerMinute=================="+((intOrThrow& 0x400)!=0));
        Helper.log(TAG, "12================HeartRate=================="+((intOrThrow& 0x800)!=0));
        Helper.log(TAG, "13================MetabolicEquivalent=================="+((intOrThrow& 0x1000)!=0));
        Helper.log(TAG, "14================ElapsedTime=================="+((intOrThrow& 0x2000)!=0));
        Helper.log(TAG, "15=================RemainingTime================="+((intOrThrow& 0x4000)!=0));

        Helper.log(TAG, "ggggggggggggg"+startCount);
        // one entry per data field; some fields share a single flag bit
        fieldList=new ArrayList<Boolean>();
        // Only entry 0 is true when its bit is clear; every other entry is true when its bit is
        // set. For example, flags 0x0005 give entry 0 false and entry 2 true, while flags 0 read
        // instantaneous speed and nothing else.
        fieldList.add(((intOrThrow& 0x1)==0));

        fieldList.add((intOrThrow& 0x2)!=0);
        fieldList.add((intOrThrow& 0x4)!=0);
        fieldList.add((intOrThrow& 0x8)!=0);
        // Bit 0x8 drives entries 3 and 4, so with flags 0x0008 both step fields are read, one
        // after the other.
        fieldList.add((intOrThrow& 0x8)!=0);
        fieldList.add((intOrThrow& 0x10)!=0);

        fieldList.add((intOrThrow& 0x20)!=0);
        // Entries 6 and 7 share bit 0x20, and entries 8 and 9 share bit 0x40.
        fieldList.add((intOrThrow& 0x20)!=0);

        fieldList.add((intOrThrow& 0x40)!=0);
        fieldList.add((intOrThrow& 0x40)!=0);
        fieldList.add((intOrThrow& 0x80)!=0);
        fieldList.add((intOrThrow& 0x100)!=0);
        fieldList.add((intOrThrow& 0x200)!=0);
        fieldList.add((intOrThrow& 0x400)!=0);
        fieldList.add((intOrThrow& 0x400)!=0);
        // Bit 0x400 drives three entries, 13 to 15, so all three energy fields are read together.
        fieldList.add((intOrThrow& 0x400)!=0);

        fieldList.add((intOrThrow& 0x800)!=0);
        fieldList.add((intOrThrow& 0x1000)!=0);
        fieldList.add((intOrThrow& 0x2000)!=0);
        fieldList.add((intOrThrow& 0x4000)!=0);

        // If val is null, copyField copies nothing and every present field decodes from a
        // zero-filled buffer.
        byte[] val = characteristic.getValue();
        data = CrossTrainerData.getInstance();
        // field data starts after the flag bytes
        int len=3;
        byte[] temp;
        // Every block follows the same pattern: allocate a buffer of the field's length, copy from
        // the current offset, advance the offset by that length, then store the decoded integer
        // times the resolution. Skipping the advance would shift every later field.
        if (fieldList.get(0)) {
            data.getInstantaneousSpeed().setEnabled(true);
             temp=new byte[data.getInstantaneousSpeed().getLength()];
            copyField(val, len, temp);
            len += data.getInstantaneousSpeed().getLength();
            data.getInstantaneousSpeed().setValue(BaseUtils.bytes2int2(temp, 0) * data.getInstantaneousSpeed().getResolution());
            Helper.log(TAG, "=============Val0 getInstantaneousSpeed================="+data.getInstantaneousSpeed().getValue());
        } else {
            data.getInstantaneousSpeed().setEnabled(false);
        }
        if (fieldList.get(1)) {
            data.getAverageSpeed().setEnabled(true);
             temp = new byte[data.getAverageSpeed().getLength()];
            copyField(val, len, temp);
            len += data.getAverageSpeed().getLength();

            data.getAverageSpeed().setValue(BaseUtils.bytes2int2(temp, 0) * data.getAverageSpeed().getResolution());
            Helper.log(TAG, "=============Val1 getAverageSpeed================"+data.getAverageSpeed().getValue());
        } else {
            data.getAverageSpeed().setEnabled(false);
        }
        if (fieldList.get(2)) {
            data.getTotalDistance().setEnabled(true);
             temp = new byte[data.getTotalDistance().getLength()];
            copyField(val, len, temp);
            len += data.getTotalDistance().getLength();

            // Total distance is decoded with bytes2int3, while its neighbours use bytes2int2.
            data.getTotalDistance().setValue(BaseUtils.bytes2int3(temp, 0) * data.getTotalDistance().getResolution());
            Helper.log(TAG, "=============Val2 getTotalDistance================="+data.getTotalDistance().getValue());

        } else {
            data.getTotalDistance().setEnabled(false);
        }

        if (fieldList.get(3)) {
            data.getStepPerMinute().setEnabled(true);
            temp = new byte[data.getStepPerMinute().getLength()];
            copyField(val, len, temp);
            len += data.getStepPerMinute().getLength();

            data.getStepPerMinute().setValue(BaseUtils.bytes2int2(temp, 0) * data.getStepPerMinute().getResolution());
            Helper.log(TAG, "=============Val3 getStepPerMinute================="+data.getStepPerMinute().getValue());

        } else {
            data.getStepPerMinute().setEnabled(false);
        }

        if (fieldList.get(4)) {
            data.getAverageStepRate().setEnabled(true);
            temp = new byte[data.getAverageStepRate().getLength()];
            copyField(val, len, temp);
            len += data.getAverageStepRate().getLength();

            data.getAverageStepRate().setValue(BaseUtils.bytes2int2(temp, 0) * data.getAverageStepRate().getResolution());
            Helper.log(TAG, "=============Val4 getAverageStepRate================="+data.getAverageStepRate().getValue());

        } else {
            data.getAverageStepRate().setEnabled(false);
        }

        if (fieldList.get(5)) {
            data.getStrideCount().setEnabled(true);
            temp = new byte[data.getStrideCount().getLength()];
            copyField(val, len, temp);
            len += data.getStrideCount().getLength();

            data.getStrideCount().setValue(BaseUtils.bytes2int2(temp, 0) * data.getStrideCount().getResolution());
            Helper.log(TAG, "=============Val5 getStrideCount================="+data.getStrideCount().getValue());
        } else {
            data.getStrideCount().setEnabled(false);
        }

        if (fieldList.get(6)) {
            data.getPositiveElevationGain().setEnabled(true);
            temp = new byte[data.getPositiveElevationGain().getLength()];
            copyField(val, len, temp);
            len += data.getPositiveElevationGain().getLength();

            data.getPositiveElevationGain().setValue(BaseUtils.bytes2int2(temp, 0) * data.getPositiveElevationGain().getResolution());
            Helper.log(TAG, "=============Val6 getPositiveElevationGain================="+data.getPositiveElevationGain().getValue());

        } else {
            data.getPositiveElevationGain().setEnabled(false);
        }


        if (fieldList.get(7)) {
            data.getNegativeElevationGain().setEnabled(true);
            temp = new byte[data.getNegativeElevationGain().getLength()];
            copyField(val, len, temp);
            len += data.getNegativeElevationGain().getLength();

            data.getNegativeElevationGain().setValue(BaseUtils.bytes2int2(temp, 0) * data.getNegativeElevationGain().getResolution());
            Helper.log(TAG, "=============Val7 getNegativeElevationGain================="+data.getNegativeElevationGain().getValue());

        } else {
            data.getNegativeElevationGain().setEnabled(false);
        }

        if (fieldList.get(8)) {
            data.getInclination().setEnabled(true);
            temp = new byte[data.getInclination().getLength()];
            copyField(val, len, temp);
            len += data.getInclination().getLength();

            data.getInclination().setValue(BaseUtils.bytes2int2(temp, 0) * data.getInclination().getResolution());
            Helper.log(TAG, "=============Val8 getInclination================="+data.getInclination().getValue());

        } else {
            data.getInclination().setEnabled(false);
        }


        if (fieldList.get(9)) {
            data.getRampAngleSetting().setEnabled(true);
            temp = new byte[data.getRampAngleSetting().getLength()];
            copyField(val, len, temp);
            len += data.getRampAngleSetting().getLength();

            data.getRampAngleSetting().setValue(BaseUtils.bytes2int2(temp, 0) * data.getRampAngleSetting().getResolution());
            Helper.log(TAG, "=============Val9 getRampAngleSetting================="+data.getRampAngleSetting().getValue());

        } else {
            data.getRampAngleSetting().setEnabled(false);
        }

        //10
        if (fieldList.get(10)) {
            data.getResistanceLevel().setEnabled(true);
            temp = new byte[data.getResistanceLevel().getLength()];
            copyField(val, len, temp);
            len += data.getResistanceLevel().getLength();

            data.getResistanceLevel().setValue(BaseUtils.bytes2int2(temp, 0) * data.getResistanceLevel().getResolution());
            // The log shows the raw decoded integer, not the scaled value that was stored.
            Helper.log(TAG, "=============Val10 getResistanceLevel================="+BaseUtils.bytes2int2(temp,0));

        } else {
            data.getResistanceLevel().setEnabled(false);
        }

        if (fieldList.get(11)) {
            data.getInstantaneousPower().setEnabled(true);
            temp = new byte[data.getInstantaneousPower().getLength()];
            copyField(val, len, temp);
            len += data.getInstantaneousPower().getLength();

            data.getInstantaneousPower().setValue(BaseUtils.bytes2int2(temp, 0) * data.getInstantaneousPower().getResolution());
            Helper.log(TAG, "=============Val11 getInstantaneousPower================="+data.getInstantaneousPower().getValue());

        } else {
            data.getInstantaneousPower().setEnabled(false);
        }


        if (fieldList.get(12)) {
            data.getAveragePower().setEnabled(true);
            temp = new byte[data.getAveragePower().getLength()];
            copyField(val, len, temp);
            len += data.getAveragePower().getLength();

            data.getAveragePower().setValue(BaseUtils.bytes2int2(temp, 0) * data.getAveragePower().getResolution());
            Helper.log(TAG, "=============Val2 getAveragePower================="+data.getAveragePower().getValue());

        } else {
            data.getAveragePower().setEnabled(false);
        }

        if (fieldList.get(13)) {
            data.getTotalEnergy().setEnabled(true);
            temp = new byte[data.getTotalEnergy().getLength()];
            copyField(val, len, temp);
            len += data.getTotalEnergy().getLength();
            data.getTotalEnergy().setValue(BaseUtils.bytes2int2(temp, 0) * data.getTotalEnergy().getResolution());
            Helper.log(TAG, "=============Val13 getTotalEnergy================="+data.getTotalEnergy().getValue());

        } else {
            data.getTotalEnergy().setEnabled(false);
        }

        if (fieldList.get(14)) {
            data.getEnergyPerHour().setEnabled(true);
            // This uses a separate temp1 buffer, which has the same effect as reusing temp.
            byte[] temp1 = new byte[data.getEnergyPerHour().getLength()];
            copyField(val, len, temp1);
            len += data.getEnergyPerHour().getLength();
            data.getEnergyPerHour().setValue(BaseUtils.bytes2int2(temp1, 0) * data.getEnergyPerHour().getResolution());
            Helper.log(TAG, "=============Val14 getEnergyPerHour================="+data.getEnergyPerHour().getValue());

        } else {
            data.getEnergyPerHour().setEnabled(false);
        }
        if(fieldList.get(15)){
            data.getEnergyPerMinute().setEnabled(true);
            temp=new byte[data.getEnergyPerMinute().getLength()];
            copyField(val, len, temp);
            len+=data.getEnergyPerMinute().getLength();
            // Energy per minute, heart rate and metabolic equivalent are decoded with bytes2int1
            // instead of bytes2int2.
            data.getEnergyPerMinute().setValue(BaseUtils.bytes2int1(temp,0)*data.getEnergyPerMinute().getResolution());
            Helper.log(TAG, "=============Val15 getEnergyPerMinute================="+data.getEnergyPerMinute().getValue());

        }else{
            data.getEnergyPerMinute().setEnabled(false);
        }

        if (fieldList.get(16)) {
            data.getHeartRate().setEnabled(true);
            byte[] temp1 = new byte[data.getHeartRate().getLength()];
            copyField(val, len, temp1);
            len += data.getHeartRate().getLength();
            data.getHeartRate().setValue(BaseUtils.bytes2int1(temp1,0) * data.getHeartRate().getResolution());
            Helper.log(TAG, "=============Val16 getHeartRate================="+data.getHeartRate().getValue());

        } else {
            data.getHeartRate().setEnabled(false);
        }
        if (fieldList.get(17)) {
            data.getMetabolicEquivalent().setEnabled(true);
            byte[] temp1 = new byte[data.getMetabolicEquivalent().getLength()];
            copyField(val, len, temp1);
            len += data.getMetabolicEquivalent().getLength();
            data.getMetabolicEquivalent().setValue(BaseUtils.bytes2int1(temp1, 0) * data.getMetabolicEquivalent().getResolution());
            Helper.log(TAG, "=============Val17 getMetabolicEquivalent================="+data.getMetabolicEquivalent().getValue());

        } else {
            data.getMetabolicEquivalent().setEnabled(false);
        }
        // Elapsed time is handled only while counting is on and not paused; otherwise the else-if
        // below merely skips its bytes.
        if (startCount&&!isPaused) {
            if (fieldList.get(18)) {
                data.getElapsedTime().setEnabled(true);
                byte[] temp1 = new byte[data.getElapsedTime().getLength()];
                copyField(val, len, temp1);
                len += data.getElapsedTime().getLength();
                // Any reported elapsed time of 1 or more marks the device as supplying time, and a
                // 0 clears the mark.
                if(BaseUtils.bytes2int2(temp1,0)>=1){
                    isCountDown =true;
                }else{
                    isCountDown =false;
                }
                // The stored value only moves forward, and a raw 0 is ignored. It compares the
                // stored, already scaled value with the raw integer. Example: stored 10 and raw 12
                // stores 12 times the resolution; stored 10 and raw 8 leaves 10 in place.
                if(data.getElapsedTime().getValue()<=BaseUtils.bytes2int2(temp1,0)&&BaseUtils.bytes2int2(temp1,0)>=1){
                    data.getElapsedTime().setValue(BaseUtils.bytes2int2(temp1, 0) * data.getElapsedTime().getResolution());
                }
                Helper.log(TAG, "=============Val18 getElapsedTime================="+data.getElapsedTime().getValue());

            } else {
                data.getElapsedTime().setEnabled(false);
                // no elapsed time from the device: count it locally
                if(isCountDown){
                    // Adds one per notification received, without applying the resolution.
                    data.getElapsedTime().setValue(data.getElapsedTime().getValue()+1);
                }else{
                    if(startCount) {
                        // This is the first notification without device time, so counting starts
                        // at 1 and the next one increments it.
                        data.getElapsedTime().setValue(1);
                        isCountDown = true;
                    }
                }
            }
        } else if (fieldList.get(18)) {
            // The offset still has to pass over the elapsed-time bytes so that remaining time is
            // read from the right place; the elapsed-time value and enabled state stay as they
            // were.
            len += data.getElapsedTime().getLength();
        }

        // The offset here depends on the elapsed-time branch above having advanced it in every
        // case where bit 0x2000 is set.
        if (fieldList.get(19)) {
            data.getRemainingTime().setEnabled(true);
            temp = new byte[data.getRemainingTime().getLength()];
            copyField(val, len, temp);
            len += data.getRemainingTime().getLength();
            data.getRemainingTime().setValue(BaseUtils.bytes2int2(temp, 0 ) * data.getRemainingTime().getResolution());
            Helper.log(TAG, "=============Val19 getRemainingTime================="+data.getRemainingTime().getValue());

        } else {
            data.getRemainingTime().setEnabled(false);
        }
    }


    /**
     * Returns the internal two-byte array itself, which starts zeroed and is not written by the
     * constructor.
     */
    public byte[] getFlag() {
        return flag;
    }

    public List<byte[]> getDataList() {
        return dataList;
    }

    /**
     * Copies as many bytes as are available from val starting at offset into dest. It does nothing
     * when val is null or the offset is outside val, which leaves the freshly allocated dest all
     * zeros.
     */
    private static void copyField(byte[] val, int offset, byte[] dest) {
        if (val == null || offset < 0 || offset >= val.length) {
            return;
        }
        // A short copy leaves the tail of dest zero. For example, with a val of length 10, offset
        // 8 and a dest of length 3, only 2 bytes are copied and dest[2] stays 0.
        System.arraycopy(val, offset, dest, 0, Math.min(dest.length, val.length - offset));
    }

}
