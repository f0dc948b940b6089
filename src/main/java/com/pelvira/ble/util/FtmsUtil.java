/*
 * Static helpers that classify scanned BLE devices and that decode and scale raw values.
 * getFtmsType first asks isFtmsDevice whether the scan record carries exactly three bytes of
 * service data under the FTMS service UUID. If so, it picks a machine type from those bytes using
 * getBitArray; otherwise it looks for the service UUID that marks a heart-rate device.
 * parseScanRecord turns a raw advertising payload into log text, and parseInt wraps
 * Data.getIntValue. mcl and div do BigDecimal arithmetic with half-up rounding, which the range
 * types use to turn raw integers into real units.
 */
package com.pelvira.ble.util;

import android.os.ParcelUuid;
import android.util.Log;

import com.pelvira.ble.constant.FtmsType;
import com.pelvira.ble.ftms.data.BleEntity;
import com.pelvira.ble_library.data.Data;
import com.pelvira.scanner.ScanResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.UUID;

public class FtmsUtil {
    private static final String TAG = "FtmsUtil";

    /**
     * Determine the device type based on the advertised service data
     */
    public static FtmsType getFtmsType(ScanResult scanResult) {
        // A missing scan record ends at UNKNOWN before either the FTMS check or the heart-rate
        // check runs.
        if (scanResult.getScanRecord() == null) {
            return FtmsType.UNKNOWN;
        }

        if (isFtmsDevice(scanResult)) {
            byte[] serviceData = scanResult.getScanRecord().getServiceData(ParcelUuid.fromString("00001826-0000-1000-8000-00805F9B34FB"));
            if (serviceData != null && serviceData.length == 3) {
                // A zero first byte means UNSUPPORTED; otherwise the second byte is read as a bit
                // field of machine types.
                if ((serviceData[0] & 0xFF) == 0) {
                    return FtmsType.UNSUPPORTED;
                }
                // A zero machine-type byte defaults to Treadmill.
                if ((serviceData[1] & 0xFF) == 0) {
                    return FtmsType.Treadmill;
                } else {
                    // getBitArray puts the least significant bit at index 0, and the first set bit
                    // wins. For example, 0x20 sets only bit 5 and yields IndoorBike, while 0x06
                    // sets bits 1 and 2 and yields CrossTrainer. A lowest set bit of 0, 6 or 7
                    // falls to the default, Treadmill.
                    byte[] info = getBitArray(serviceData[1]);
                    // Logs the eight bits at error level, lowest bit first, with no separators.
                    Log.e(TAG, "" + info[0] + info[1] + info[2] + info[3] + info[4] + info[5] + info[6] + info[7]);
                    for (int i = 0; i < info.length; i++) {
                        if (info[i] == 1) {
                            switch (i) {
                                case 1:
                                    return FtmsType.CrossTrainer;
                                case 2:
                                    return FtmsType.StepClimber;
                                case 3:
                                    return FtmsType.StairClimber;
                                case 4:
                                    return FtmsType.Rower;
                                case 5:
                                    return FtmsType.IndoorBike;
                                default:
                                    return FtmsType.Treadmill;
                            }
                        }
                    }
                }
                Log.e(TAG, parseScanRecord(scanResult.getScanRecord().getBytes()));
                return FtmsType.Treadmill;
            }

        } else {
            // Reached only when no three-byte FTMS service data was found; a device listing the
            // heart-rate UUID among its advertised service UUIDs becomes HearRate.
            if (scanResult.getScanRecord().getServiceUuids() != null) {
                final List<ParcelUuid> serviceUuids = scanResult.getScanRecord().getServiceUuids();
                for (ParcelUuid parcelUuid : serviceUuids) {
                    if (parcelUuid.equals(ParcelUuid.fromString("0000180D-0000-1000-8000-00805F9B34FB"))) {
                        return FtmsType.HearRate;
                    }
                }
            }
        }
        return FtmsType.UNKNOWN;
    }


    /**
     * Whether the device is an FTMS device
     */
    public static boolean isFtmsDevice(ScanResult scanResult) {
        // With no scan record, both conditions fail and the method ends at false; a record without
        // a service-data map also gives false.
        if (scanResult.getScanRecord() != null && scanResult.getScanRecord().getServiceData() == null) {
            return false;
        }

        if (scanResult.getScanRecord() != null && scanResult.getScanRecord().getServiceData() != null) {
            // Only exactly three bytes under the FTMS service UUID count, so a device that
            // advertises that UUID with data of another length is not treated as FTMS.
            byte[] serviceData = scanResult.getScanRecord().getServiceData(ParcelUuid.fromString("00001826-0000-1000-8000-00805F9B34FB"));
            if (serviceData != null && serviceData.length == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determine if the device is an FTMS device based on its type
     */
    public static boolean isFtmsDevice(BleEntity bleEntity) {
        // Classifies by the entity's stored type alone: the six machine types count as FTMS, while
        // HearRate, UNKNOWN, UNSUPPORTED and any other value fall to false.
        switch (bleEntity.getType()) {
            case Treadmill:
            case CrossTrainer:
            case StepClimber:
            case StairClimber:
            case Rower:
            case IndoorBike:
                return true;
            default:
                return false;
        }
    }


    public static boolean isHeartRateDevice(BleEntity bleEntity) {
        switch (bleEntity.getType()) {
            case HearRate:
                return true;
            default:
                return false;
        }
    }

//************************************************************String processing**************************************************************

    /**
     * Binary representation of converting a byte
     */
    private static byte[] getBitArray(byte b) {
        // Index i holds bit i of b, so index 0 is the least significant bit. The mask after the
        // shift discards sign extension, so for example (byte)0x81 gives 1 at indices 0 and 7 and
        // 0 elsewhere.
        byte[] array = new byte[8];
        for (int i = 0; i < array.length; i++) {
            array[i] = (byte) (b >> i & 1);
        }
        return array;
    }

    /**
     * Walks the payload as a series of structures, each made of a length byte, a type byte and
     * data, where the length counts the type byte plus the data. It appends one labelled line per
     * decoded value; a null record yields UNKNOWN.
     */
    public static String parseScanRecord(byte[] scanRecord) {
        if (scanRecord == null) {
            return "UNKNOWN";
        }
        int index = 0;
        int length;
        int type;
        int value;
        StringBuilder sb = new StringBuilder();
        // Little-endian order means multi-byte reads take the low byte first; for example,
        // getShort on the bytes 34 12 gives 0x1234.
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        // The loop needs more than two bytes left, so a trailing structure of two bytes or fewer
        // is never read. A zero length marks the end of the data, and a length that runs past the
        // buffer stops parsing instead of reading beyond it.
        while (buffer.remaining() > 2) {
            length = buffer.get() & 0xFF;
            if (length == 0) break;
            // The type is kept as a signed byte, which is why the manufacturer case compares
            // against (byte)0xFF, that is, -1.
            type = buffer.get();
            // From here on, length counts only the unread data bytes of the current structure.
            length -= 1;
            if (length > buffer.remaining()) break;
            switch (type) {
                case 0x01: // Flags
                    if (length >= 1) {
                        // The flags value is printed as a signed byte.
                        index = buffer.get();
                        sb.append("\nFLAG:").append(index);
                        length--;
                    }
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of 16-bit Service Solicitation UUIDs
                    while (length >= 2) {
                        // Each 16-bit value is zero-padded into the base UUID template. Formatter
                        // treats a negative short as unsigned, so 0xFE00 prints as 0000fe00 rather
                        // than with a minus sign.
                        sb.append("\n16-bit UUID:").append(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort()));
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32-bit UUIDs
                case 0x05: // Complete list of 32-bit UUIDs
                    while (length >= 4) {
                        sb.append("\n32-bit UUID:").append(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getInt()));
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit Service Solicitation UUIDs
                    while (length >= 16) {
                        // The least significant half comes first in the little-endian payload, so
                        // it is read before the most significant half.
                        long leastSigBits = buffer.getLong();
                        long mostSigBits = buffer.getLong();
                        sb.append("\n16-bit UUID:").append(new UUID(mostSigBits, leastSigBits));
                        length -= 16;
                    }
                    break;
                case 0x08: // Short local device name
                case 0x09: // Complete local device name
                    // The name takes all the remaining data bytes, decoded with the platform
                    // default charset and trimmed; length is then zeroed so the skip below does
                    // nothing.
                    byte[] sb2 = new byte[length];
                    buffer.get(sb2, 0, length);
                    length = 0;
                    sb.append("\ndevice name:").append(new String(sb2).trim());
                    break;
                case (byte)0xFF: // Manufacturer Specific data
                    if (length >= 2) {
                        // Only the first two data bytes are reported, read as a signed
                        // little-endian short; the rest of the manufacturer data is skipped below.
                        value = buffer.getShort();
                        length -= 2;
                        sb.append("\nManufacturer:").append(value);
                    }
                    break;
                default:
                    break;
            }
            // Skips whatever data the case left unread, such as extra flag bytes, an odd trailing
            // byte in a 16-bit list, or an unrecognised type, so the next pass starts at the next
            // length byte.
            if (length > 0) {
                index = buffer.position();
                ((Buffer) buffer).position(index + length);
            }
        }
        return sb.toString();
    }

    /**
     * Parse an integer
     *
     * @param data
     * @param formatType
     * @param offset
     * @return
     */
    public static int parseInt(Data data, int formatType, int offset) {
        // Returns 0 when Data yields null, so a missing value and a genuine zero look the same to
        // the caller; the value is fetched a second time to unbox it.
        if (data.getIntValue(formatType, offset) == null)
            return 0;
        else
            return data.getIntValue(formatType, offset);
    }


    public void parseByteData(Data data, FtmsType ftmsType) {
        switch (ftmsType) {
            case Treadmill:

                break;
            case StepClimber:
                break;
            case CrossTrainer:
                break;
            case StairClimber:
                break;
            case Rower:
                break;
            case IndoorBike:
                break;
            default:
                break;
        }
    }


//***************************************************Mathematical processing*********************************************************************


    /**
     * Multiply two number, keep the scal specified
     *
     * @param num1
     * @param num2
     * @param scal scal
     * @return
     */
    public static double mcl(double num1, double num2, int scal) {
        // A zero factor returns 0 without building any BigDecimal. new BigDecimal(double) takes
        // the exact binary value, so 0.1 enters as slightly more than 0.1. Rounding half-up to
        // scal decimals then removes that excess; for example, 185 × 0.1 gives 18.5 at scale 1.
        if (num1 != 0 && num2 != 0) {
            BigDecimal bd1 = new BigDecimal(num1);
            BigDecimal bd2 = new BigDecimal(num2);
            bd1 = bd1.multiply(bd2);
            return bd1.setScale(scal, RoundingMode.HALF_UP).doubleValue();
        }
        return 0;
    }

    /**
     * Two number division
     *
     * @param num1
     * @param num2
     * @param scal scal
     * @return
     * @throws IllegalAccessException
     */
    public static double div(double num1, double num2, int scal) throws IllegalAccessException {
        // A zero divisor returns 0 instead of throwing, and it is checked before scal, so div(1,
        // 0, -1) also returns 0.
        if (num2 == 0)
            return 0;

        // A negative scale is refused with a checked IllegalAccessException, which every caller
        // must catch or declare.
        if (scal < 0)
            throw new IllegalAccessException("scale<0");

        // BigDecimal.valueOf goes through Double.toString, so 0.1 enters as exactly 0.1, unlike in
        // mcl. For example, div(10, 3, 2) rounds half-up to 3.33.
        BigDecimal bd1 = BigDecimal.valueOf(num1);
        BigDecimal bd2 = BigDecimal.valueOf(num2);
        return bd1.divide(bd2, scal, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Get the all bits string according to the value which in it
     *
     * @param num    num
     * @param length return array length
     * @return
     */
    public static int[] getBits(int num, int length) {
        // For num ≥ 0 the split gives one element per binary digit, and for negative num it gives
        // 32; indices at or beyond that count stay 0.
        String[] binaryStr = Integer.toBinaryString(num).split("");
        int[] bits = new int[length];
        // Bits are stored least significant first; for example, getBits(6, 4) gives [0, 1, 1, 0].
        // The digit-count limit also keeps i below 32, where Java would wrap the shift distance.
        for (int i = 0; i < length; i++) {
            if (i < binaryStr.length) {
                bits[i] = (num >> i) & 1;
            }
        }
        return bits;
    }
}
