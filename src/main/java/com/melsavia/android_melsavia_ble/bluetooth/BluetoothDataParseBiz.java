/*
 * Turns raw wristband packets into model objects and hands each result to the app through getData,
 * or getNFCData for NFC packets. The constructor passes this instance to WristBandDevice's
 * setCallbackHandler, and CallbackHandler.handleMessage calls dataFromWristband with a command
 * number and the packet bytes. dataFromWristband picks a branch by command and reads fields at
 * fixed byte offsets: most payload fields start at offset 4, and dated records keep year, month
 * and day at offsets 6 to 8. It then builds the matching model. An exception while parsing goes to
 * parseError, which reports command 255 with a null result and, in debug mode, writes the packet
 * and stack trace to a log file.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.content.Context;

import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.Alerm;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.DeviceSetting;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.HeartRateDetial;
import com.melsavia.android_melsavia_ble.model.HeartRateParams;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.QuietModeInfo;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.ScheduleResult;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.TB_v3_heartRate_data_hours;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.UserInfo;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Function : 蓝牙数据的解析器
 * 进行数据返回结果进行解析，并返回数据给APP
 */
public class BluetoothDataParseBiz extends CallbackHandler {

    private static BluetoothDataParseBiz instance;
    private final String LOG_FILE_DIR = "Melsavia/";
    private final String ERROR_FILE = "error.txt";
    private Context context;

    /**
     * Registration happens in the constructor, so an instance created directly rather than through
     * getInstance is also passed to WristBandDevice's setCallbackHandler.
     */
    public BluetoothDataParseBiz(Context context) {
        super();
        this.context = context;
        WristBandDevice.getInstance(context).setCallbackHandler(this);
    }

    /**
     * Creates the instance on the first call only; the Context from that first call is kept, and
     * contexts passed later are ignored.
     */
    public static BluetoothDataParseBiz getInstance (Context context){
        if (instance == null){
            instance = new BluetoothDataParseBiz(context);
        }
        return instance;
    }

    /**
     * Delivery point for every parsed result: flag is the command number, or 255 for a failure,
     * and result is the built model or null. The body here is empty, so results reach the app only
     * through a subclass override.
     */
    public void getData(int flag, Result result) {
        // 接口回调方法
        // 返回的flag表，返回就解析，返回Resut表示成功，null表示失败
    }

    /**
     * Receives the payload of command 0 packets whose first byte is 0x25, with the first five
     * bytes already removed.
     */
    public void getNFCData(int flag, byte[] result) {
        // 接口回调方法
        // 返回的flag表，返回就解析，返回Resut表示成功，null表示失败
    }

    /**
     * 校验服务成功回调
     * @param statue 连接状态
     */
    @Override
    public void discoveredServices(int statue) {
        super.discoveredServices(statue);
        //进行服务校验成功之后的操作，校验成功会直接调到这个方法
        //参数表示成功失败
    }

    /**
     * 解析失败：回调255并在调试模式下记录数据和堆栈
     */
    private void parseError(byte[] datas, Exception e) {
        // The failure callback runs before any logging, so the app is told about the failure even
        // if writing the log file throws.
        getData(255, null);
        if (Constants.Debug.DEBUG) {
            try {
                LogUtil.file("---" + datas.length + "---" + Util.bytesToString(datas) + "    Thread:"
                        + Thread.currentThread().getName(), ERROR_FILE, LOG_FILE_DIR);
                for (StackTraceElement element : e.getStackTrace()) {
                    LogUtil.file(element.toString(), ERROR_FILE, LOG_FILE_DIR);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 数据回调
     * @param cmd 数据类型
     * @param datas 数据
     */
    @Override
    public void dataFromWristband(int cmd, byte[] datas) {
        // Commands not listed here get no callback. A short packet usually ends in parseError:
        // direct indexing past the end throws, and Arrays.copyOfRange throws when its start is
        // past the end. When only the range runs past the end, copyOfRange pads with zero bytes
        // instead, so copyOfRange(datas, 4, 5) on a 4-byte packet yields a single 0.
        switch (cmd) {
            case 0: //    设备信息或NFC数据
                try {
                    // A leading 0x25 sends the packet to the NFC hook instead; the break leaves
                    // the switch, so no device info is built.
                    if (datas[0] == 0x25) {
                        getNFCData(cmd, Arrays.copyOfRange(datas, 5, datas.length));
                        break;
                    }
                    FMdeviceInfo deviceInfo = new FMdeviceInfo();
                    // The model name is the four ASCII bytes at offsets 6 to 9.
                    deviceInfo.setModel(Util.ascii2String(Arrays.copyOfRange(datas, 6, 10)));
                    // Big-endian 16-bit value from offsets 10 and 11; bytes 0x01 and 0x02 give
                    // 1*256 + 2 = 258.
                    deviceInfo.setOadmode((datas[10] & 0xff) * 256 + (datas[11] & 0xff));
                    deviceInfo.setSwversion(datas[12] + "." + datas[13] + "." + datas[14] + "." + datas[15]);

                    deviceInfo.setIntSwversion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(datas, 12, 16)));
                    // The six bytes at offsets 16 to 21 form the Bluetooth address string.
                    deviceInfo.setBleAddr(ByteUtil.byteArrayToString(Arrays.copyOfRange(datas, 16, 22)));
                    getData(cmd, deviceInfo);
                    break;
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 1:    //    电量相关
                try {
                    // The battery level is the single byte at offset 4.
                    int power = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    getData(cmd, new Power(power));
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 33: //    用户信息的设置
                try {
                    UserInfo senduser = new UserInfo();
                    senduser.setHeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
                    senduser.setWeight(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
                    senduser.setGender(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
                    senduser.setAge(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
                    // Unlike the one-byte fields before it, the target spans two bytes, at offsets
                    // 8 and 9.
                    senduser.setTarget(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 10)));

                    getData(cmd, senduser);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 21: //    提醒设置
                try {
                    Alerm alerm = new Alerm();
                    // Byte 3 selects the layout. When it equals 4 there is no id byte, so flag,
                    // repeat, hour and minute sit at offsets 4 to 7 instead of 5 to 8.
                    if (datas[3] != 4) {
                        alerm.setId(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
                        alerm.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
                        alerm.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
                        alerm.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
                        alerm.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)));
                    } else if (datas[3] == 4) {
                        alerm.setId(0); // 数据中没有id，固定为0
                        alerm.setFlag(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
                        alerm.setRepeat(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
                        alerm.setHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
                        alerm.setMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
                    }

                    getData(cmd, alerm);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 6: //    免扰
                try {
                    QuietModeInfo info = null;
                    // Packets under 8 bytes leave info null, and getData below is still called
                    // with that null.
                    if (4 <= datas.length && 8 <= datas.length) {
                        info = new QuietModeInfo();
                        info.setOpened(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
                        info.setStartHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
                        info.setStartMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
                        info.setEndHour(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
                        info.setEndMin(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)));
                    } else {
                        LogUtil.i("06数据：" + datas.length);
                    }
                    getData(cmd, info);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 25: //    设备设置
                try {
                    DeviceSetting setting;
                    // Packets under 15 bytes use the seven-field constructor, so a 14-byte packet
                    // takes this branch; longer packets also pass the bytes at offsets 12 and 13.
                    // Offset 9 is skipped in both layouts.
                    if (datas.length < 15) {
                        setting = new DeviceSetting(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12)));
                    } else {
                        setting = new DeviceSetting(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 11)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 12)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 13)),
                                ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 14)));
                    }
                    getData(cmd, setting);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 26: //    运动类型
                try {
                    // The whole packet and the context go to SportType.parse, and its return value
                    // is passed on unchanged.
                    getData(cmd, SportType.parse(datas, context));
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 29: //    日程数量设置
                    try {
                    // The count at offset 4 is stored through setResult; the other ScheduleResult
                    // fields are not set here.
                    int count = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    ScheduleResult sch = new ScheduleResult();
                    sch.setResult(count);
                    getData(cmd, sch);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 30: // 日程操作结果
                try {
                    // Three one-byte fields at offsets 4, 5 and 6 go to the constructor in that
                    // order.
                    int result = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    int num = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6));
                    int countt = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7));
                    getData(cmd, new ScheduleResult(result, num, countt));

                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 40: // 运动/睡眠历史数据
                try {
                    // Byte 9 picks the record type: 0 is parsed as sleep data, 0xFF leaves the
                    // switch with no callback at all, and any other value is parsed as sport data.
                    if (datas[9] == 0) {
                        getData(cmd, TB_v3_sleep_data.parse(datas, context));
                        break;
                    }
                    // The (byte) cast is needed because datas[9] is signed; a comparison with the
                    // int 0xFF (255) would never match.
                    if (datas[9] == (byte) 0xFF) {
                        break;
                    }
                    // Dates are stored as offsets: year byte + 2000, month and day bytes + 1. Raw
                    // bytes 5, 2, 9 mean year 2005, month 3, day 10. Calendar months are
                    // zero-based, hence month - 1 in set.
                    int year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
                    int month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
                    int day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
                    Calendar date = Calendar.getInstance();
                    date.set(year, month - 1, day);
                    int weekDay = date.get(Calendar.DAY_OF_WEEK);
                    getData(cmd, TB_v3_sport_data.parse(datas, context, 10000));
                    break;
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 41: // 实时运动数据
                try {
                    // As with command 26, parsing is delegated entirely to the model's parse
                    // method.
                    getData(cmd, CurrData_0x29.parse(datas, context));
                    break;
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 64: // 按键查找
                try {
                    int key = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5));
                    getData(cmd, new KeyModel(key));
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 80: // 心率参数读取 0x50
                try {
                    HeartRateParams heartparms = new HeartRateParams();
                    heartparms.setHeartrateExist(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 4, 5)));
                    heartparms.setStrong(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 5, 6)));
                    heartparms.setTime(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)));
                    heartparms.setStatue(ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)));
                    // The version is the two bytes at offsets 8 and 9, converted with the same
                    // helper used for the device software version.
                    heartparms.setVersion(ByteUtil.bytesToIntForVersion(Arrays.copyOfRange(datas, 8, 10)));
                    getData(cmd, heartparms);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 81: // 时段心率读取  0x51
                try {
                    // Parsing runs before the timeout check, so a packet that fails to parse goes
                    // to parseError even when its date bytes mark a timeout.
                    HeartRateDetial heartDetial = HeartRateDetial.parse(datas, context);

                    LogUtil.i("心率数据" + heartDetial.toString());
                    // Raw bytes 255, 255, 255 at offsets 6 to 8 give year 2255, month 256 and day
                    // 256, which the check below turns back into 255 each. Only that exact triple
                    // suppresses the callback.
                    int year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
                    int month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
                    int day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
                    Calendar date = Calendar.getInstance();
                    date.set(year, month - 1, day);
                    int weekOfYear = date.get(Calendar.WEEK_OF_YEAR);

                    // 255，255，255   代表 day month year  超时返回
                    if ((year - 2000) == 255 && (month - 1) == 255 && (day - 1) == 255) {
                        // 超时，不回调
                    } else
                        getData(cmd, heartDetial);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 83: // 某天心率详细数据
                try {
                    TB_v3_heartRate_data_hours hoursData = new TB_v3_heartRate_data_hours();
                    int year = 0xff;
                    int month = 0xff;
                    int day = 0xff;
                    int hours = 0xff;
                    int weekOfYear = 0;
                    // Both length checks deliver a null result and leave the switch; any packet
                    // under 10 bytes lacks the full header at offsets 6 to 9.
                    if (datas.length < 6) { // 判断datas的长度来决定是不是null
                        hoursData = null;
                        LogUtil.i("53datas.length" + datas.length);
                        getData(cmd, hoursData);
                        break;
                    }
                    if (datas.length < 10) { // 判断datas的长度来决定是不是null
                        hoursData = null;
                        LogUtil.i("53datas.length" + datas.length);
                        getData(cmd, hoursData);
                        break;
                    }
                    year = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 6, 7)) + 2000;
                    month = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 7, 8)) + 1;
                    day = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 8, 9)) + 1;
                    // The hour byte at offset 9 is used as-is, with no offset added.
                    hours = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 9, 10));

                    Calendar date = Calendar.getInstance();
                    date.set(year, month - 1, day);
                    weekOfYear = date.get(Calendar.WEEK_OF_YEAR);

                    //年月日时分秒，超时
                    if ((year - 2000) == 255 && (month - 1) == 255 && (day - 1) == 255) {
                        // On the timeout triple the stored date fields become 0xff, but the week
                        // and the time stamp below still use the unadjusted values 2255, 256 and
                        // 256.
                        hoursData.setYear(0xff);
                        hoursData.setMonth(0xff);
                        hoursData.setDay(0xff);
                    } else {
                        hoursData.setYear(year);
                        hoursData.setMonth(month);
                        hoursData.setDay(day);
                    }
                    hoursData.setWeek(weekOfYear);
                    hoursData.setHours(hours);
                    hoursData.set_uploaded(0);
                    // The time stamp is year * month + day * 25 + hours plus the record's uid; raw
                    // bytes 0, 0, 0, 3 give 2000*1 + 1*25 + 3 = 2028 plus the uid.
                    hoursData.setTime_stamp(year * month + day * 25 + hours + hoursData.getUid());
                    /***  获取   60分钟心率值   **/
                    Integer[] heartRateds = new Integer[60];
                    // Minute values are single bytes at offsets 10 to 69. Because copyOfRange
                    // pads, a 69-byte packet still parses, with the last minute read from a
                    // zero-padded byte. A packet of 10 to 68 bytes throws partway through the loop
                    // and reaches parseError instead of delivering a record.
                    for (int i = 0; i < 60; i++) {
                        //解析1小时中每分的心率
                        heartRateds[i] = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10 + i, 10 + i + 1));
                    }
                    hoursData.setDetail_data(heartRateds);

                    getData(cmd, hoursData);

                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
            case 255:
                try {
                    // Command 255 is forwarded with a null result, the same signal parseError
                    // sends on failure.
                    getData(cmd, null);
                } catch (Exception e) {
                    parseError(datas, e);
                }
                break;
        }

    }
}
