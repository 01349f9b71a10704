package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Pair;

import com.epson.epos2.ConnectionListener;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.tmutility.data.JSONData;
import com.epson.epos2.printer.tmutility.printerSettings.intelligent.TMiUtil;
import com.epson.epos2.storage.ConnectionInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

/**
 * <p>The Printer class controls the TM series of printers using ePOS-Print&trade;. 
 *    Generally, once a Printer object has been created, print jobs are executed using the sequence outlined below.</p>
 * <ol>
 * <li> Create the Printer object with the initial settings. </li>
 * <li> Connect to the printer by calling connect(). </li>
 * <li> Add data to the Print Buffer. </li>
 * <li> Send data in the Print Buffer to the printer by calling sendData().</li>
 * <li> Disconnect from the printer by calling disconnect(). </li>
 * <li> Return to step 2 in order to perform the next print job.</li>
 * </ol>
 * @see #Printer(int, int, Context)
 */
public class Printer extends CommonPrinter {

    /**
     * <p>The TM-m10 printer.</p>
     */
    public static final int TM_M10 = 0;

    /**
     * <p>The TM-m30 printer.</p>
     */
    public static final int TM_M30 = 1;

    /**
     * <p>The TM-P20 printer.</p>
     */
    public static final int TM_P20 = 2;

    /**
     * <p>The TM-P60 printer.</p>
     */
    public static final int TM_P60 = 3;

    /**
     * <p>The TM-P60II printer.</p>
     */
    public static final int TM_P60II = 4;

    /**
     * <p>The TM-P80 printer.</p>
     */
    public static final int TM_P80 = 5;

    /**
     * <p>The TM-T20 printer.</p>
     */
    public static final int TM_T20 = 6;

    /**
     * <p>The TM-T60 printer.</p>
     */
    public static final int TM_T60 = 7;

    /**
     * <p>The TM-T70 printer.</p>
     */
    public static final int TM_T70 = 8;

    /**
     * <p>The TM-T81 printer.</p>
     */
    public static final int TM_T81 = 9;

    /**
     * <p>The TM-T82 printer.</p>
     */
    public static final int TM_T82 = 10;

    /**
     * <p>The TM-T83 printer.</p>
     */
    public static final int TM_T83 = 11;

    /**
     * <p>The TM-T88 printer.</p>
     */
    public static final int TM_T88 = 12;

    /**
     * <p>The TM-T90 printer.</p>
     */
    public static final int TM_T90 = 13;

    /**
     * <p>The TM-T90KP printer.</p>
     */
    public static final int TM_T90KP = 14;

    /**
     * <p>The TM-U220 printer.</p>
     */
    public static final int TM_U220 = 15;
    
    /**
     * <p>The TM-U330 printer.</p>
     */
    public static final int TM_U330 = 16;
    
    /**
     * <p>The TM-L90 printer.</p>
     */
    public static final int TM_L90 = 17;
    
    /**
     * <p>The TM-H6000 printer.</p>
     */
    public static final int TM_H6000 = 18;
    
    /**
     * <p>The TM-T83III printer.</p>
     */
    public static final int TM_T83III = 19;
    
    /**
     * <p>The TM-T100 printer.</p>
     */
    public static final int TM_T100 = 20;
    
    /**
     * <p>The TM-m30II printer.</p>
     */
    public static final int TM_M30II = 22;
    
    /**
     * <p>The TS-100 printer.</p>
     */
    public static final int TS_100 = 23;
    
    /**
     * <p>The TM-M50 printer.</p>
     */
    public static final int TM_M50 = 24;
    
    /**
     * <p>The TM-T88VII printer.</p>
     */
    public static final int TM_T88VII = 25;
    
    /**
     * <p>The TM-L90LFC printer.</p>
     */
    public static final int TM_L90LFC = 26;

    /**
     * <p>The TM-m30 (EU type) printer.</p>
     */
    public static final int EU_M30 = 27;

    /**
     * <p>The TM-L100 printer.</p>
     */
    public static final int TM_L100 = 28;

    /**
     * <p>The TM-P20II printer.</p>
     */
    public static final int TM_P20II = 30;

    /**
     * <p>The TM-P80II printer.</p>
     */
    public static final int TM_P80II = 31;

    /**
     * <p>Feeds to the peeling position.</p>
     */
    public static final int FEED_PEELING = 0;
    
    /**
     * <p>Feeds to the cutting position.</p>
     */
    public static final int FEED_CUTTING = 1;
    
    /**
     * <p>Feeds to the top of the current page.</p>
     */
    public static final int FEED_CURRENT_TOF = 2;
    
    /**
     * <p>Feeds to the top of the next page.</p>
     */
    public static final int FEED_NEXT_TOF = 3;
    
    /**
     * <p>The high voltage error occurred.</p>
     */
    public static final int HIGH_VOLTAGE_ERR = 0;
    
    /**
     * <p>The low voltage error occurred.</p>
     */
    public static final int LOW_VOLTAGE_ERR = 1;

    /**
     * <p>No sound.</p>
     */
    public static final int PATTERN_NONE = 0;
    
    /**
     * <p>In the pattern A, the following sound is repeated 4 times.</p>
     * <ul>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_A = 1;
    
    /**
     * <p>In the pattern B, the following sound is repeated 2 times.</p>
     * <ul>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_B = 2;

    /**
     * <p>In the pattern C, the following sound is repeated 5 times.</p>
     * <ul>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 50ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_C = 3;

    /**
     * <p>In the pattern D, the following sound is repeated 2 times.</p>
     * <ul>
     *   <li>Sound a 300ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 300ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 50ms.</li>
     *   <li>Sound a 500ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_D = 4;

    /**
     * <p>In the pattern E, the following sound is repeated 2 times.</p>
     * <ul>
     *   <li>Sound a 100ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 100ms.</li>
     *   <li>Sound a 500ms beep at C4 (262 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_E = 5;

    /**
     * <p>In the pattern ERROR, the following sound is repeated 2 times.</p>
     * <ul>
     *   <li>Sound a 150ms beep at C4 (262 Hz), F4 (349 Hz), B4 (494 Hz) and C5 (523 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_ERROR = 6;

    /**
     * <p>In the pattern PAPER_EMPTY, the following sound is repeated 4 times.</p>
     * <ul>
     *   <li>Sound a 500ms beep at C4 (262 Hz), E4 (330 Hz), G4 (392 Hz) and C5 (523 Hz).</li>
     *   <li>Interval of 500ms.</li>
     * </ul>
     */
    public static final int PATTERN_PAPER_EMPTY = 7;

    /**
     * <p>Firmware update mode for printer. </p>
     * <p>Use <b>FIRMWARE_MODE_NORMAL</b> in normally.</p>
     * @see Printer#updateFirmware(FirmwareInfo, FirmwareUpdateListener, Context)
     */
    public static final int FIRMWARE_MODE_NORMAL = 1;

    /**
     * <p>Firmware update mode for printer.</p>
     * <p>Use <b>FIRMWARE_MODE_MEMORY_REWRITE</b> when the printer is in memory rewrite mode. </p>
     * @see Printer#updateFirmware(FirmwareInfo, FirmwareUpdateListener, Context)
     */
    public static final int FIRMWARE_MODE_MEMORY_REWRITE = 2;

    /**
     * <p>Sound pattern 1 set in the NV memory.</p>
     */
    public static final int PATTERN_1 = 8;
    
    /**
     * <p>Sound pattern 2 set in the NV memory.</p>
     */
    public static final int PATTERN_2 = 9;

    /**
     * <p>Sound pattern 3 set in the NV memory.</p>
     */
    public static final int PATTERN_3 = 10;
    
    /**
     * <p>Sound pattern 4 set in the NV memory.</p>
     */
    public static final int PATTERN_4 = 11;

    /**
     * <p>Sound pattern 5 set in the NV memory.</p>
     */
    public static final int PATTERN_5 = 12;

    /**
     * <p>Sound pattern 6 set in the NV memory.</p>
     */    
    public static final int PATTERN_6 = 13;

    /**
     * <p>Sound pattern 7 set in the NV memory.</p>
     */    
    public static final int PATTERN_7 = 14;

    /**
     * <p>Sound pattern 8 set in the NV memory.</p>
     */    
    public static final int PATTERN_8 = 15;

    /**
     * <p>Sound pattern 9 set in the NV memory.</p>
     */    
    public static final int PATTERN_9 = 16;

    /**
     * <p>Sound pattern 10 set in the NV memory.</p>
     */    
    public static final int PATTERN_10 = 17;

    /**
     * <p>Paper feed counter.</p>
     */
    public static final int MAINTENANCE_COUNTER_PAPERFEED = 0;
    
    /**
     * <p>Auto cutter counter.</p>
     */
    public static final int MAINTENANCE_COUNTER_AUTOCUTTER = 1;
  
    /**
     * <p>Other counter.</p>
     */
    public static final int MAINTENANCE_COUNTER_OTHER = 2;
    
    /**
     * <p>Setting value of obtaining the printer's setting information. </p>
     */
    public static final int SETTING_PAPERWIDTH = 0;

    /**
     * <p>Setting value of obtaining the printer's setting information. </p>
     */
    public static final int SETTING_PRINTDENSITY = 1;

    /**
     * <p>Setting value of obtaining the printer's setting information. </p>
     */
    public static final int SETTING_PRINTSPEED = 2;

    /**
     * <p>Setting value of obtaining the printer's setting information. </p>
     */
    public static final int SETTING_OTHER = 3;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_58_0 = 2;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_60_0 = 3;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_70_0 = 4;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_76_0 = 5;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_80_0 = 6;

    /**
     * <p>Paper width in the printer setting.</p>
     */
    public static final int SETTING_PAPERWIDTH_NOT_SETTING_TARGET = 100000;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_70 = 65530;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_75 = 65531;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_80 = 65532;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_85 = 65533;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_90 = 65534;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_95 = 65535;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_100 = 0;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_105 = 1;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_110 = 2;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_115 = 3;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_120 = 4;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_125 = 5;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_130 = 6;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_DIP = 100;

    /**
     * <p>Amount of print density in printer setting.</p>
     */
    public static final int SETTING_PRINTDENSITY_NOT_SETTING_TARGET = 100000;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_1 = 1;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_2 = 2;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_3 = 3;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_4 = 4;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_5 = 5;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_6 = 6;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_7 = 7;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_8 = 8;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_9 = 9;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_10 = 10;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_11 = 11;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_12 = 12;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_13 = 13;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_14 = 14;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_15 = 15;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_16 = 16;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_17 = 17;

    /**
     * <p>Print speed level.</p>
     */
    public static final int SETTING_PRINTSPEED_NOT_SETTING_TARGET = 100000;

    /**
     * <p>Layout type</p>
     */
    public static final int LAYOUT_RECEIPT = 0;

    /**
     * <p>Layout type</p>
     */
    public static final int LAYOUT_LABEL = 1;
    
    /**
     * <p>Layout type</p>
     */
    public static final int LAYOUT_LABEL_BM = 2;

    /**
     * <p>Layout type</p>
     */
    public static final int LAYOUT_RECEIPT_BM = 3;

    /**
     * <p>Battery level.</p>
     */
    public static final int BATTERY_LEVEL_0 = 0;
    public static final int BATTERY_LEVEL_1 = 1;
    public static final int BATTERY_LEVEL_2 = 2;
    public static final int BATTERY_LEVEL_3 = 3;
    public static final int BATTERY_LEVEL_4 = 4;
    public static final int BATTERY_LEVEL_5 = 5;
    public static final int BATTERY_LEVEL_6 = 6;

    /**
     * <p>You can obtain the current signal level of WiFi.</p>
     */
    public static final int WIFI_SIGNAL_NO = 0;
    public static final int WIFI_SIGNAL_FAIL = 1;
    public static final int WIFI_SIGNAL_GOOD = 2;
    public static final int WIFI_SIGNAL_EXCELLENT = 3;

    private static final int MIN_PRINTJOBID_LENGTH = 1;
    private static final int MAX_PRINTJOBID_LENGTH = 30;

    private ReceiveListener mReceiveListener;
    private StatusChangeListener mStatusChangeListener;
    private ConnectionListener mConnectionListener;
    private PrinterInformationListener mPrinterInformationListener;
    private VerifyPasswordListener mVerifyPasswordListener;
    private GetPrinterSettingExListener mGetPrinterSettingExListener;
    private SetPrinterSettingExListener mSetPrinterSettingExListener;
    
    private static final int FIRMWARE_FILE_EFX = 1;
    private static final int FIRMWARE_FILE_MOT = 2;

    public static final String PREFIX_ENCRYPT = "U2FsdGVkX1";

    public static final String JSON_KEY_SERIALNO_NAME = "SerialNo";
    public static final String JSON_KEY_N_WARNINGDOT_NAME = "NumberOfWarningDot";
    public static final String JSON_KEY_P_WARNINGDOT_NAME = "PositionOfWarningDot";
    public static final String JSON_KEY_N_BROKENDOT_NAME = "NumberOfBrokenDot";
    public static final String JSON_KEY_P_BROKENDOT_NAME = "PositionOfBrokenDot";
    public static final String JSON_KEY_SETTING_NWCSAUTH_PASSWORD_KEY = "Setting/NwCSAuth/Password";
    public static final String JSON_KEY_SETTING_NWDEVINFO_PASSWORDAUTH_KEY = "Setting/NwDevInfo/PasswordAuth";
    public static final String JSON_KEY_SETTING_NWDEVINFO_ADMINID_KEY = "Setting/NwDevInfo/AdminId";
    public static final String JSON_KEY_SETTING_WIFICFG_WPAPSK_KEY = "Setting/WifiCfg/WpaPsk/Key";

    public static final String JSON_KEY_PRODUCT_NAME = "Product";
    public static final String JSON_KEY_PRINTERSPEC_NAME = "PrinterSpec";
    public static final String JSON_KEY_MAINTENANCE_NAME = "Maintenance";
    public static final String JSON_KEY_THERMALHEAD_NAME = "ThermalHead";

    /**
     * <p>An automatically recoverable error occurred.</p>
     */
    public static final int EVENT_AUTO_RECOVER_ERROR = 20;
    
    /**
     * <p>The automatically recoverable error was cleared.</p>
     */
    public static final int EVENT_AUTO_RECOVER_OK = 21;
    
    /**
     * <p>An unrecoverable error occurred.</p>
     * <p>This event is returned in onPtrStatusChange function of StatusChangeListener.</p>
     */  
    public static final int EVENT_UNRECOVERABLE_ERROR = 22;
    
    /**
     * <p>You do not need to remove paper in the printer anymore. </p>
     */
    public static final int EVENT_REMOVAL_WAIT_NONE = 17;

    /**
     * <p>Remove paper from gate and exit</p>
     */
    public static final int EVENT_REMOVAL_WAIT_PAPER = 16;

    /**
     * <p>
     * Battery remaining capacity has returned to sufficient status.
     * </p>
     *
     * @see StatusChangeListener#onPtrStatusChange(Printer,int)
     */
    public static final int EVENT_BATTERY_ENOUGH = 10;

    /**
     * <p>
     * Battery remaining capacity is insufficient.
     * </p>
     *
     * @see StatusChangeListener#onPtrStatusChange(Printer,int)
     */
    public static final int EVENT_BATTERY_EMPTY = 11;
    
    private FirmwareInfo currentImagesFirmwareInfo;
    private URL currentImagesFirmwareUrl;
    private byte[] firmwareImage;

    int firmwareFileType = -3;
    private Printer() {

        mReceiveListener = null;
        mStatusChangeListener = null;
        mConnectionListener = null;
        mPrinterInformationListener = null;
        mVerifyPasswordListener = null;
        mGetPrinterSettingExListener = null;
        mSetPrinterSettingExListener = null;
        
    }

    /**
     * <p>The Printer object is constructed with the following properties:</p>
     * <ul>
     * <li>The target printer to be controlled</li>
     * <li>The developer language of application</li>
     * </ul>
     * 
     * @param printerSeries The series of the printer<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Target Printer:</td></tr>
     * <tr><td>TM_M10</td><td>0</td><td>TM-m10</td></tr>
     * <tr><td>TM_M30</td><td>1</td><td>TM-m30</td></tr>
     * <tr><td>TM_M30II</td><td>22</td><td>TM-m30II</td></tr>
     * <tr><td>TM_M50</td><td>24</td><td>TM-m50</td></tr>
     * <tr><td>TM_P20</td><td>2</td><td>TM-P20</td></tr>
     * <tr><td>TM_P20II</td><td>30</td><td>TM-P20II</td></tr>
     * <tr><td>TM_P60</td><td>3</td><td>TM-P60</td></tr>
     * <tr><td>TM_P60II</td><td>4</td><td>TM-P60II</td></tr>
     * <tr><td>TM_P80</td><td>5</td><td>TM-P80</td></tr>
     * <tr><td>TM_P80II</td><td>31</td><td>TM-P80II</td></tr>
     * <tr><td>TM_T20</td><td>6</td><td>TM-T20</td></tr>
     * <tr><td>TM_T60</td><td>7</td><td>TM-T60</td></tr>
     * <tr><td>TM_T70</td><td>8</td><td>TM-T70</td></tr>
     * <tr><td>TM_T81</td><td>9</td><td>TM-T81</td></tr>
     * <tr><td>TM_T82</td><td>10</td><td>TM-T82</td></tr>
     * <tr><td>TM_T83</td><td>11</td><td>TM-T83</td></tr>
     * <tr><td>TM_T83III</td><td>19</td><td>TM-T83III</td></tr>
     * <tr><td>TM_T88</td><td>12</td><td>TM-T88</td></tr>
     * <tr><td>TM_T88VII</td><td>25</td><td>TM-T88VII</td></tr>
     * <tr><td>TM_T90</td><td>13</td><td>TM-T90</td></tr>
     * <tr><td>TM_T90KP</td><td>14</td><td>TM-T90KP</td></tr>
     * <tr><td>TM_T100</td><td>20</td><td>TM-T100</td></tr>
     * <tr><td>TM_U220</td><td>15</td><td>TM-U220</td></tr>
     * <tr><td>TM_U330</td><td>16</td><td>TM-U330</td></tr>
     * <tr><td>TM_L90</td><td>17</td><td>TM-L90</td></tr>
     * <tr><td>TM_L90LFC</td><td>26</td><td>TM-L90LFC</td></tr>
     * <tr><td>TM_L100</td><td>28</td><td>TM-L100</td></tr>
     * <tr><td>TM_H6000</td><td>18</td><td>TM-H6000</td></tr>
     * <tr><td>TS_100</td><td>23</td><td>TS-100</td></tr>
     * <tr><td>EU_M30</td><td>27</td><td>TM-m30 (EU type)</td></tr>
     * </table>
     * @param lang The developer language<br>
     * <table>
     * <tr><td>Value:</td><td>Language:</td></tr>
     * <tr><td>MODEL_ANK</td><td>Other languages</td></tr>
     * <tr><td>MODEL_JAPANESE</td><td>Japanese</td></tr>
     * <tr><td>MODEL_CHINESE</td><td>- Simplified Chinese (other than Taiwan)<br>
     * - Traditional Chinese (Taiwan)<br>
     * - Traditional Chinese (other than Taiwan)</td></tr>
     * <tr><td>MODEL_KOREAN</td><td>Korean</td></tr>
     * <tr><td>MODEL_THAI</td><td>Thai</td></tr>
     * </table>
     * @param context Application context to use.
     * @see #TM_U220
     * @see #TM_U330
     */
    public Printer(int printerSeries, int lang, Context context)
		throws Epos2Exception {
        this();

        initializeOuputLogFunctions(context);
        ConnectionInfo.setStoragePath(context);
		outputLogCallFunction("Printer", printerSeries, lang, context);
	
        try {
			Class<?> cls = Class.forName("com.epson.epos2.NativeInitializer");
			Method method = cls.getDeclaredMethod("initializeNativeEnv", Context.class);
			method.setAccessible(true);
			method.invoke(cls, context);
        } catch(Exception e) {
			outputException("Printer", e);
            e.printStackTrace();
        }

		mContext = context;
        
        initializePrinterInstance(printerSeries, lang);

		outputLogReturnFunction("Printer", 0, printerSeries, lang, context);
    }

    private void initializePrinterInstance(int printerSeries, int lang)
        throws Epos2Exception {
        
        long[] bufHandle = new long[1];

        int errStatus = nativeEpos2CreateHandle(printerSeries, lang, bufHandle);
        if (errStatus != 0) {
            throw new Epos2Exception(errStatus);
        }

        mPrinterHandle = bufHandle[0];
        bufHandle[0] = 0;
        mConnectedTarget = null;
    }

    @Override
    protected void finalize() throws Throwable {
		
		outputLogCallFunction("finalize");

        mStatusChangeListener = null;
        mReceiveListener = null;
        mConnectionListener = null;
        mPrinterInformationListener = null;
        mConnectedTarget = null;
        
        try {
        	if (mPrinterHandle != 0) {
				nativeEpos2Disconnect(mPrinterHandle);
				nativeEpos2ClearCommandBuffer(mPrinterHandle);
				nativeEpos2DestroyHandle(mPrinterHandle);
				mPrinterHandle = 0;
        	}
        }
        finally {
            super.finalize();
		}

		outputLogReturnFunction("finalize", 0);
    }

    /**
     * <p>Connects to the target printer.</p>
     * 
     * @param target The target device path to be connected<br>
     * <table>
     * <tr><td>Interface:</td><td>Device path:</td></tr>
     * <tr><td>Ethernet</td><td>TCP:&lt;IP address&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>Example: "TCP:192.168.110.254"</td></tr>
     * </ul>
     * <tr><td>WiFi</td><td>TCP:&lt;IP address&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>Example: "TCP:192.168.110.254"</td></tr>
     * </ul>
     * <tr><td>Bluetooth&reg;</td><td>BT:&lt;device name&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>Example: "BT:P20-001234"</td></tr>
     * </ul>
     * <tr><td>BLE</td><td>BLE:&lt;device name&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>Example: "BLE:P20-001234"</td></tr>
     * </ul>
     * <tr><td>USB</td><td>USB:&lt;Device Interface Path&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>This path can be obtained from the USBConnections class.</td></tr>
     * <tr><td></td><td>Example: "USB:/dev/bus/usb/001/002"</td></tr>
     * <tr><td></td><td>Example: "USB:\\\\?\\usb#vid_04b8&amp;pid_0202#0001649000d9#{a5dcbf10-6530-11d2-901f-00c04fb951ed}"</td></tr>
     * </ul>
     * <tr><td>Serial</td><td>COM:&lt;COM port name&gt;</td></tr>
     * <ul>
     * <tr><td></td><td>This port name can be obtained from the SerialPorts class.</td></tr>
     * <tr><td></td><td>Example: "COM:/dev/ttyS0" (Android)</td></tr>
     * <tr><td></td><td>Example: "COM:COM1" (Windows)</td></tr>
     * </ul>
     * </table>
     * @param timeout The communication timeout value in milliseconds
     * @see #disconnect()
     */
    public void connect(String target, int timeout)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("connect", target, timeout);

        try {
	        if (target == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	
	        checkHandle();
	
	        int errStatus
	        	= nativeEpos2Connect(mPrinterHandle, target, timeout, mContext);
	        if (errStatus != 0) {
	            throw new Epos2Exception(errStatus);
	        }
	
	        mConnectedTarget = target;
	        nativeEpos2SetInterval(mPrinterHandle, mInterval);

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("connect", ex);
			outputLogReturnFunction("connect", 
				ex.getErrorStatus(), target, timeout);

			throw ex;
        }

		outputLogReturnFunction("connect", 0, target, timeout);
    }

    /**
     * <p>Disconnects from the target printer.</p>
     * 
     * @see #connect(String, int)
     */
    public void disconnect()
        throws Epos2Exception {

        Epos2Exception ex;
	
        outputLogCallFunction("disconnect");
        
        try {
	        checkHandle();
	
			int errStatus = nativeEpos2Disconnect(mPrinterHandle);			        
	        if (errStatus != 0) {
	            throw new Epos2Exception(errStatus);
	        }
	
	        mConnectedTarget = null;

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("disconnect", ex);
			outputLogReturnFunction("disconnect", ex.getErrorStatus());

			throw ex;
        }

		outputLogReturnFunction("disconnect", 0);
    }

    /**
     * <p>Obtains the printer status.</p>
     * 
     * @return The printer status.
     * @see com.epson.epos2.printer.StatusChangeListener
     * @see com.epson.epos2.printer.ReceiveListener
     */
    public PrinterStatusInfo getStatus() {
        PrinterStatusInfo statusInfo;

		outputLogCallFunction("getStatus");

        statusInfo = nativeEpos2GetStatus(mPrinterHandle);
		
        if (statusInfo != null) {
			int connection = statusInfo.getConnection();
			int online = statusInfo.getOnline();
			int coverOpen = statusInfo.getCoverOpen();
			int paper = statusInfo.getPaper();
			int paperFeed = statusInfo.getPaperFeed();
			int panelSwitch = statusInfo.getPanelSwitch();
			int waitOnline = statusInfo.getOnline();
			int drawer = statusInfo.getDrawer();
			int errorStatus = statusInfo.getErrorStatus();
			int autoRecoverError = statusInfo.getAutoRecoverError();
			int buzzer = statusInfo.getBuzzer();
			int adapter = statusInfo.getAdapter();
			int batteryLevel = statusInfo.getBatteryLevel();
			int removalWaiting = statusInfo.getRemovalWaiting();
			int unrecoverError = statusInfo.getUnrecoverError();

			outputLogReturnFunction("getStatus", 
				0,
				"connection->" + connection,
				"online->" + online,
				"coverOpen->" + coverOpen,
				"paper->" + paper,
				"paperFeed->" + paperFeed,
				"panelSwitch->" + panelSwitch,
				"waitOnline->" + waitOnline,
				"drawer->" + drawer,
				"errorStatus->" + errorStatus,
				"autoRecoverError->" + autoRecoverError,
				"buzzer->" + buzzer,
				"adapter->" + adapter,
				"batteryLevel->" + batteryLevel,
				"removalWaiting->" + removalWaiting,
				"unrecoverError->" + unrecoverError);
        } else {
			outputLogReturnFunction("getStatus", 
				257);
        }

        return statusInfo;
    }

    /**
     * <p>This function sends all commands in the Print Buffer and clears all print commands already added to the Print Buffer.</p>
     * 
     * @param timeout The communication timeout value in milliseconds
     * @see #Printer(int, int, Context)
     */
    public void sendData(int timeout)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("sendData", timeout);
	
        try {
        	checkHandle();
	
			int errStatus = nativeEpos2SendData(mPrinterHandle, timeout, 
				                                "", 0);
	        if (errStatus != 0) {
	            throw new Epos2Exception(errStatus);
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("sendData", ex);
			outputLogReturnFunction("sendData", 
				ex.getErrorStatus(), timeout);

			throw ex;
        }

		outputLogReturnFunction("sendData", 0, timeout);
    }

	/**
     * Request to get the print job status.<br>
     * Call this API after connected to a printer.<br>
     * When the print job status has been renewed, the following events will be called.<br>
     * OnPtrStatusChange(Printer printer, int eventType)<br>
     * OnPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId)<br>
     * @param printJobId A printJobId returned at sendData function.<br>
     *                   It is allowed to use alphanumerical characters, period, under bar and hyphen. Length is range to 1-30.<br>
     * @see Printer#sendData(int)
     * @see Printer#setStatusChangeEventListener(StatusChangeListener)
     * @see Printer#setReceiveEventListener(ReceiveListener)
     */        
     public void requestPrintJobStatus(String printJobId)
         throws Epos2Exception {

         Epos2Exception ex;
     
         outputLogCallFunction("getPrintJobStatus", printJobId);

         try {
             checkHandle();
             checkPrintJobIdFormat(printJobId);
             int errStatus = nativeEpos2RequestPrintJobStatus(mPrinterHandle, printJobId);
             if (errStatus != 0) {
                 throw new Epos2Exception(errStatus);
             }

         } catch(Epos2Exception ex_) {
             ex = ex_;

             outputException("getPrintJobStatus", ex);
             outputLogReturnFunction("getPrintJobStatus",
                 ex.getErrorStatus(), printJobId);

             throw ex;
         }

         outputLogReturnFunction("getPrintJobStatus", 0, printJobId);
     }

    private void checkPrintJobIdFormat(String printJobId) throws Epos2Exception {
        if (printJobId == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        if (printJobId.length() < MIN_PRINTJOBID_LENGTH || MAX_PRINTJOBID_LENGTH < printJobId.length()) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        if (printJobId.matches(".*[^-._0-9A-Za-z].*")) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }
    
    /**
     * <p>Adds commands to print a horizontal line of the specified length and line type in the printer. 
     * This method can be used after using the addLayout method.</p>
     * 
     * @param x1 The x-coordinate of the start point the horizontal line<br>
     *           Value range: 0 to 65535<br>
     * Unit: The unit is determined by the value of dpi set in the addLayout method.
     * @param x2 The x-coordinate of the end point the horizontal line<br>
     *           Value range: 0 to 65535<br>
     *           Unit: The unit is determined by the value of dpi set in the addLayout method.<br>
	 * If it is larger than receipt width, the line is adjusted to the receipt width.<br>
     * @param style The style of the line<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>STYLE_THIN</td><td>0</td><td>Thin line</td></tr>
     * <tr><td>STYLE_MEDIUM</td><td>1</td><td>Medium-sized line</td></tr>
     * <tr><td>STYLE_THICK</td><td>2</td><td>Thick line</td></tr>
     * <tr><td>STYLE_2_THIN</td><td>256</td><td>2 thin horizontal line</td></tr>
     * <tr><td>STYLE_2_MEDIUM</td><td>257</td><td>2 medium-sized horizontal line</td></tr>
     * <tr><td>STYLE_2_THICK</td><td>258</td><td>2 thick horizontal line</td></tr>
     * </table>
     * @see #addLayout(int, int, int, int, int, int, int)
     */
    public void addHLine(int x1, int x2, int style)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("addHLine", x1, x2, style);

        try {
	        checkHandle();

			int errStatus = nativeEpos2AddHLine(mPrinterHandle, x1, x2, style);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("addHLine", ex);
			outputLogReturnFunction("addHLine", 
				ex.getErrorStatus(), x1, x2, style);

			throw ex;
        }

		outputLogReturnFunction("addHLine", 0, x1, x2, style);
    }

     /**
     * <p>Adds commands to print a vertical line of the specified length and line type in the printer. 
     * This method can be used after using the addLayout method.</p>
     * 
     * @param x The x-coordinate of the vertical line<br>
     * Value range: 0 to 65535<br>
     * Unit: The unit is determined by the value of dpi set in the addLayout method.<br>
	 * If it is larger than receipt width, the line position is adjusted to the maximum x position in the receipt width.<br>
     * @param style The style of the line<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>STYLE_THIN</td><td>0</td><td>Thin line</td></tr>
     * <tr><td>STYLE_MEDIUM</td><td>1</td><td>Medium-sized line</td></tr>
     * <tr><td>STYLE_THICK</td><td>2</td><td>Thick line</td></tr>
     * <tr><td>STYLE_2_THIN</td><td>256</td><td>2 thin horizontal line</td></tr>
     * <tr><td>STYLE_2_MEDIUM</td><td>257</td><td>2 medium-sized horizontal line</td></tr>
     * <tr><td>STYLE_2_THICK</td><td>258</td><td>2 thick horizontal line</td></tr>
     * </table>
     * @param lineId Receives the line ID of the vertical line
     * @see #addLayout(int, int, int, int, int, int, int)
     */
    public void addVLineBegin(int x, int style, int[] lineId)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("addVLineBegin", x, style, lineId);

        try {
	        checkHandle();
	
			int errStatus =
				nativeEpos2AddVLineBegin(mPrinterHandle, x, style, lineId);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("addVLineBegin", ex);
			outputLogReturnFunction("addVLineBegin", 
				ex.getErrorStatus(), x, style, lineId);

			throw ex;
        }

		outputLogReturnFunction("addVLineBegin", 0, x, style, lineId);
    }

    /**
     * <p>Adds commands to end printing a vertical line of the specified length and line type in the printer. 
     * This method can be used after using the addLayout method.</p>
     * 
     * @param lineId The line ID of the vertical line obtained from the addVLineBegin method
     * @see #addLayout(int, int, int, int, int, int, int)
     * @see #addVLineBegin(int, int, int[])
     */
    public void addVLineEnd(int lineId)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("addVLineEnd", lineId);

        try {
	        checkHandle();
	
			int errStatus = nativeEpos2AddVLineEnd(mPrinterHandle, lineId);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("addVLineEnd", ex);
			outputLogReturnFunction("addVLineEnd", 
				ex.getErrorStatus(), lineId);

			throw ex;
        }

		outputLogReturnFunction("addVLineEnd", 0, lineId);
    }

    /**
     * <p>Adds commands to transmit ePOS-Print API Printer-Side Sound settings to the printer.</p>
     * 
     * @param pattern The pattern of the printer-side sound<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>PATTERN_NONE</td><td>0</td><td>No sound.</td></tr>
     * <tr><td>PATTERN_A</td><td>1</td><td>Repeats 4 times the sounding of a short beep at C4(262 Hz) and a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_B</td><td>2</td><td>Repeats 2 times the sounding of a short beep at C4(262 Hz), a pause, and again a short beep at C4(262 Hz) and a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_C</td><td>3</td><td>Repeats 5 times the sounding of a short beep at C4(262 Hz), a short pause, and again a short beep at C4(262 Hz) and a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_D</td><td>4</td><td>Repeats 2 times the sounding of a long beep at C4(262 Hz), a pause, and again a long beep at C4(262 Hz), a pause, and a long sound at 500 ms at C4(262 Hz) and a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_E</td><td>5</td><td>Repeats 2 times the sounding of a longer beep at C4(262 Hz), a pause, and again a short beep at C4(262 Hz) and a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_ERROR</td><td>6</td><td>Repeats 2 times the sounding of sounds 1 to 4 at the same time in the given order, a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_PAPER_EMPTY</td><td>7</td><td>Repeats 4 times the sounding of sounds 1 to 4 at the same time in the given order, a pause of 500 ms.</td></tr>
     * <tr><td>PATTERN_1</td><td>8</td><td>The pattern is set in an NV memory area, 1.</td></tr>
     * <tr><td>PATTERN_2</td><td>9</td><td>The pattern is set in an NV memory area, 2.</td></tr>
     * <tr><td>PATTERN_3</td><td>10</td><td>The pattern is set in an NV memory area, 3.</td></tr>
     * <tr><td>PATTERN_4</td><td>11</td><td>The pattern is set in an NV memory area, 4.</td></tr>
     * <tr><td>PATTERN_5</td><td>12</td><td>The pattern is set in an NV memory area, 5.</td></tr>
     * <tr><td>PATTERN_6</td><td>13</td><td>The pattern is set in an NV memory area, 6.</td></tr>
     * <tr><td>PATTERN_7</td><td>14</td><td>The pattern is set in an NV memory area, 7.</td></tr>
     * <tr><td>PATTERN_8</td><td>15</td><td>The pattern is set in an NV memory area, 8.</td></tr>
     * <tr><td>PATTERN_9</td><td>16</td><td>The pattern is set in an NV memory area, 9.</td></tr>
     * <tr><td>PATTERN_10</td><td>17</td><td>The pattern is set in an NV memory area, 10.</td></tr>
     * </table>
     * @param repeat The number of repeat times of sound.<br>
     * @param cycle The time for pausing at the end of each sound.<br>
     *               Unit: ms<br>
     */
    public void addSound(int pattern, int repeat, int cycle)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("addSound", pattern, repeat, cycle);

        try {
	        checkHandle();
	
			int errStatus =
				nativeEpos2AddSound(mPrinterHandle, pattern, repeat, cycle);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("addSound", ex);
			outputLogReturnFunction("addSound", 
				ex.getErrorStatus(), pattern, repeat, cycle);

			throw ex;
        }

		outputLogReturnFunction("addSound", 0, pattern, repeat, cycle);
    }

    /**
     * <p>Adds commands to feed the paper to the specified position. 
     * This method can be used after using the addLayout method.</p>
     * 
     * @param position The position<br>
     * 
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>FEED_PEELING</td><td>0</td><td>Peeling position.</td></tr>
     * <tr><td>FEED_CUTTING</td><td>1</td><td>Cutting position.</td></tr>
     * <tr><td>FEED_CURRENT_TOF</td><td>2</td><td>Top of the current page.</td></tr>
     * <tr><td>FEED_NEXT_TOF</td><td>3</td><td>Top of the next page.</td></tr>
     * </table>
     */
    public void addFeedPosition(int position)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("addFeedPosition", position);

        try {
	        checkHandle();
	
			int errStatus = nativeEpos2AddFeedPosition(mPrinterHandle, position);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("addFeedPosition", ex);
			outputLogReturnFunction("addFeedPosition", 
				ex.getErrorStatus(), position);

			throw ex;
        }

		outputLogReturnFunction("addFeedPosition", 0, position);
    }

    /**
     * <p>Adds commands to set the paper layout.</p>
     *
     * @param type The layout type.
     * @param width The paper width.
     * @param height The paper height.
     * @param marginTop The top margin width.
     * @param marginBottom The bottom margin width.
     * @param offsetCut Offset to cut position.
     * @param offsetLabel Offset to top of label.
     */
    public void addLayout(int type, int width, int height, int marginTop, int marginBottom, int offsetCut, int offsetLabel)
            throws Epos2Exception {

        Epos2Exception ex;

        outputLogCallFunction("addLayout", type, width, height, marginTop, marginBottom, offsetCut, offsetLabel);

        try {
            checkHandle();

            int errStatus = nativeEpos2AddLayout(mPrinterHandle, type, width, height, marginTop, marginBottom, offsetCut, offsetLabel);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

        } catch (Epos2Exception ex_) {
            ex = ex_;

            outputException("addLayout", ex);
            outputLogReturnFunction("addLayout",
                    ex.getErrorStatus(), type, width, height, marginTop, marginBottom, offsetCut, offsetLabel);

            throw ex;
        }

        outputLogReturnFunction("addLayout", 0, type, width, height, marginTop, marginBottom, offsetCut, offsetLabel);
    }

    /**
     * An API that starts character rotation 
     */
    public void addRotateBegin()
            throws Epos2Exception {

        Epos2Exception ex;

        outputLogCallFunction("addRotateBegin");

        try {
            checkHandle();

            int errStatus = nativeEpos2AddRotateBegin(mPrinterHandle);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

        } catch (Epos2Exception ex_) {
            ex = ex_;

            outputException("addRotateBegin", ex);
            outputLogReturnFunction("addRotateBegin",
                    ex.getErrorStatus());

            throw ex;
        }

        outputLogReturnFunction("addRotateBegin", 0);
    }

    /**
     * An API that ends character rotation 
     */
    public void addRotateEnd()
            throws Epos2Exception {

        Epos2Exception ex;

        outputLogCallFunction("addRotateEnd");

        try {
            checkHandle();

            int errStatus = nativeEpos2AddRotateEnd(mPrinterHandle);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

        } catch (Epos2Exception ex_) {
            ex = ex_;

            outputException("addRotateEnd", ex);
            outputLogReturnFunction("addRotateEnd",
                    ex.getErrorStatus());

            throw ex;
        }

        outputLogReturnFunction("addRotateEnd", 0);
    }



    /**
     * An API that registers a logo image
     *
     * @param key1 internal use in SDK
     * @param key2 internal use in SDK
     * @param data Image
     * @param x The x-coordinate of the image area.
     * @param y The y-coordinate of the image area.
     * @param width Image width.
     * @param height Image height.
     * @param color The color to be used for printing.
     * @param mode The mode of rendering the image for printing.
     * @param halftone How to deal with grayscale color
     * @param brightness Brightness bias value.
     */
    protected void registerLogo(int key1, int key2, Bitmap data,
                                int x, int y, int width, int height,
                                int color, int mode, int halftone, double brightness)
        throws Epos2Exception {

        return;

    }
                                               
    /**
     * <p>Deletes the RegisterLogo command setting information specified by the key code. </p>
     * 
     * @param key1 Key code (1st 8 bytes) for specifying the RegisterLogo command setting information to be deleted<br>
     *             Range of values: 0x20 to 0x7E<br>
     * <p>0x00 can be specified as a value other than 0x20 to 0x7E.</p>
     * @param key2 Key code (2nd 8 bytes) for specifying the RegisterLogo command setting information to be deleted<br>
     *             Range of values: 0x20 to 0x7E<br>
     * <p>0x00 can be specified as a value other than 0x20 to 0x7E.</p>
     * @see #registerLogo(int, int, Bitmap, int, int, int, int, int, int, int, double)
     */
    protected void unregisterLogo(int key1, int key2) 
        throws Epos2Exception {
        return;
    }
    
    /**
     * <p>Deletes all the RegisterLogo command setting information. </p>
     * 
     * @see #registerLogo(int, int, Bitmap, int, int, int, int, int, int, int, double)
     * @see #unregisterLogo(int, int)
     */
    protected void unregisterAllLogo()
        throws Epos2Exception {
    	
        return;
    }

    /**
     * <p>获取注册的logo信息</p>
     * 
     * @return Key code list which RegisterLogo command contains.<br>
     * <p> If there is no logo registered, Key code list is null. </p>
     */
    protected LogoKeyCode[] getLogoList() 
            throws Epos2Exception{
            
        return null;
        
    }
    
    /**
     * <p>Stops the sounds.</p>
     * 
     * @param timeout The communication timeout value in milliseconds
     */
    public void forceStopSound(int timeout)
        throws Epos2Exception {
        
		Epos2Exception ex;
		
        outputLogCallFunction("forceStopSound", timeout);
		
		try {
	        checkHandle();
	        
	        int errStatus = nativeEpos2ForceStopSound(mPrinterHandle, timeout);
	        if (errStatus != 0) {
	            throw new Epos2Exception(errStatus);
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("forceStopSound", ex);
			outputLogReturnFunction("forceStopSound", 
				ex.getErrorStatus(), timeout);

			throw ex;
        }

		outputLogReturnFunction("forceStopSound", 0, timeout);
    }

    /**
     * <p>Sends the command data to the printer directly.</p>
     * 
     * @param data Command data
     * @param timeout The communication timeout value in milliseconds
     */
    public void forceCommand(byte[] data, int timeout)
        throws Epos2Exception {

        Epos2Exception ex;

		outputLogCallFunction("forceCommand", data, timeout);

        try {
	        checkHandle();
	
			int errStatus = nativeEpos2ForceCommand(mPrinterHandle, data, timeout);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("forceCommand", ex);
			outputLogReturnFunction("forceCommand",
				ex.getErrorStatus(), data, timeout);

			throw ex;
        }

		outputLogReturnFunction("forceCommand", 0, data, timeout);
    }

    /**
     * <p>Register a callback function to receive response data of the Status Communication mode.</p>
     * 
     * <p>Registering a callback function can be used to perform processing related to the change in printer status.</p>
     * 
     * @param statusChangeListener The callback function<br>
     *        If null is passed, that callback function is removed from the object.<br>
     * @see com.epson.epos2.printer.StatusChangeListener
     */
    public void setStatusChangeEventListener(StatusChangeListener statusChangeListener) {

		outputLogCallFunction("setStatusChangeEventListener", statusChangeListener);

    	if (mPrinterHandle == 0) {return;}

        if (statusChangeListener != null) {
            mStatusChangeListener = statusChangeListener;
        }
        else {
            mStatusChangeListener = null;
        }
    }
    
    /**
     * <p>Register a callback function to receive response data of the Advanced Communication mode.</p>
     * 
     * <p>Registering a callback function can be used to perform processing related to the change in printer status.</p>
     * 
     * @param receiveListener The callback function<br>
     *        If null is passed, that callback function is removed from the object.<br>
     * @see com.epson.epos2.printer.ReceiveListener
     */
    public void setReceiveEventListener(ReceiveListener receiveListener) {

		outputLogCallFunction("setReceiveEventListener", receiveListener);

    	if (mPrinterHandle == 0) {return;}

        if(receiveListener != null) {
            mReceiveListener = receiveListener;
        }
        else {
            mReceiveListener = null;
        }
    }
    
    /**
     * <p>Register a callback function to receive connection event data.</p>
     * 
     * @param listener The callback function<br>
     *        If null is passed, that callback function is removed from the object.<br>
     * @see com.epson.epos2.ConnectionListener
     */
    public void setConnectionEventListener(ConnectionListener listener) {
        
		outputLogCallFunction("setConnectionEventListener", listener);

    	if (mPrinterHandle == 0) {return;}

        if (listener != null) {
            mConnectionListener = listener;
        }
        else {
            mConnectionListener = null;
        }
    }
    
    private void setPrinterInformationListener(PrinterInformationListener listener) {

		outputLogCallFunction("setPrinterInformationListener", listener);

    	if (mPrinterHandle == 0) {return;}

        if (listener != null) {
            mPrinterInformationListener = listener;
        }
        else {
            mPrinterInformationListener = null;
        }
    }
    
    public void setVerifyPasswordListener(VerifyPasswordListener listener) {

		outputLogCallFunction("setVerifyPasswordListener", listener);

    	if (mPrinterHandle == 0) {return;}

        if (listener != null) {
            mVerifyPasswordListener = listener;
        }
        else {
            mVerifyPasswordListener = null;
        }
    }

    public void setGetPrinterSettingExListener(GetPrinterSettingExListener listener) {

		outputLogCallFunction("setGetPrinterSettingExListener", listener);

    	if (mPrinterHandle == 0) {return;}

        if (listener != null) {
            mGetPrinterSettingExListener = listener;
        }
        else {
            mGetPrinterSettingExListener = null;
        }
    }

    public void setSetPrinterSettingExListener(SetPrinterSettingExListener listener) {

		outputLogCallFunction("setSetPrinterSettingExListener", listener);

    	if (mPrinterHandle == 0) {return;}

        if (listener != null) {
            mSetPrinterSettingExListener = listener;
        }
        else {
            mSetPrinterSettingExListener = null;
        }
    }

    /**
     * <p>Obtains the administrator name set in the printer.</p>
     *
     * @return Administrator name.
     */
    public String getAdmin() {
        String strAdmin = "";

		outputLogCallFunction("getAdmin");

        if (mPrinterHandle == 0) {
			outputLogReturnFunction("getAdmin", 
				256);

            return strAdmin;
        }

		strAdmin = nativeEpos2GetAdmin(mPrinterHandle);
        if (strAdmin != null) {
			outputLogReturnFunction("getAdmin", 
				0, strAdmin);
        } else {
			outputLogReturnFunction("getAdmin", 
				256);
        }

        return strAdmin;

    }

    /**
     * Obtains the location information set in the printer.
     *
     * @return Location information.
     */
    public String getLocation() {
        String strLocation = "";

		outputLogCallFunction("getLocation");

        if( mPrinterHandle == 0 ) {
			outputLogReturnFunction("getLocation", 
				256);

            return strLocation;
        }

		strLocation = nativeEpos2GetLocation(mPrinterHandle);
		if (strLocation != null) {
			outputLogReturnFunction("getLocation", 
				0, strLocation);
        } else {
			outputLogReturnFunction("getLocation", 
				256);
        }

        return strLocation;
    }
   
    /**
     * <p>Gets the number of times the printer has been used since its manufacture or since the last information clearing operation.</p>
     * 
     * @param timeout The communication timeout value in milliseconds<br>
     *                Value range: 5000 to 60000.<br>
     *                <p>If -2 is specified, 10000 is used.</p>
     * @param type The counter to be obtained.<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>MAINTENANCE_COUNTER_PAPERFEED</td><td>0</td><td>Paper feed counter</td></tr>
     * <tr><td>MAINTENANCE_COUNTER_AUTOCUTTER</td><td>1</td><td>Cutter counter</td></tr>
     * </table>
     * @param listener The callback which method onGetMaintenanceCounter to be invoked when get maintenance counter
     */
    public void getMaintenanceCounter(int timeout, int type, MaintenanceCounterListener listener)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("getMaintenanceCounter", timeout, type);

        try {
			checkHandle();
	
	        if (timeout == -2) {
	        	timeout = 10000;
	        }
	        if (timeout < 5000 || 60000 < timeout) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

	        if (listener == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        if (type != MAINTENANCE_COUNTER_PAPERFEED &&
	            type != MAINTENANCE_COUNTER_AUTOCUTTER) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        
	        synchronized (this) {
		        new InnerThread(this, 
		        		listener, 
		        		this.mPrinterHandle, 
		        		timeout, 
		        		type, null, null) {
					@Override
					public void run() {
		            	if (mPrn != null && mListener != null) {
		            		int[] value = {0};
		        			int errStatus = mPrn.nativeEpos2GetMaintenanceCounter(mHandle, 
		        					mTimeout, 
		        					mType, 
		        					value);
		        			outputLogEvent("onGetMaintenanceCounter", 
		        					"code->", errStatus, 
		        					"type->", mType, 
		        					"value->", value[0]);
		        			((MaintenanceCounterListener) mListener).onGetMaintenanceCounter(errStatus, 
		        					mType, 
		        					value[0]);
		            	}
					}
		        }.start();
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("getMaintenanceCounter", ex);
			outputLogReturnFunction("getMaintenanceCounter", 
				ex.getErrorStatus(), timeout, type);

			throw ex;
        }

		outputLogReturnFunction("getMaintenanceCounter", 0, timeout, type);
    }

     /**
     * <p>Clears information about the number of times the printer has been used.</p>
     *
     * @param timeout The communication timeout value in milliseconds<br>
     *                Value range: 5000 to 60000.<br>
     *                <p>If -2 is specified, 10000 is used.</p>
     * @param type The counter to be cleared.<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>MAINTENANCE_COUNTER_PAPERFEED</td><td>0</td><td>Paper feed counter</td></tr>
     * <tr><td>MAINTENANCE_COUNTER_AUTOCUTTER</td><td>1</td><td>Cutter counter</td></tr>
     * </table>
     * @param listener The callback which method onResetMaintenanceCounter to be invoked when reset maintenance counter
     */
    public void resetMaintenanceCounter(int timeout, int type, MaintenanceCounterListener listener)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("resetMaintenanceCounter", timeout, type);

        try {
	        checkHandle();

	        if (timeout == -2) {
	        	timeout = 10000;
	        }
	        if (timeout < 5000 || 60000 < timeout) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        if (listener == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        if (type != MAINTENANCE_COUNTER_PAPERFEED &&
	            type != MAINTENANCE_COUNTER_AUTOCUTTER) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        
	        synchronized (this) {
		        new InnerThread(this,
		        		listener,
		        		this.mPrinterHandle,
		        		timeout,
		        		type, null, null) {
					@Override
					public void run() {
		            	if (mPrn != null && mListener != null) {
		        			int errStatus = mPrn.nativeEpos2ResetMaintenanceCounter(mHandle,
		        					mTimeout,
		        					mType);
		        			outputLogEvent("onResetMaintenanceCounter",
		        					"code->", errStatus,
		        					"type->", mType);
		        			((MaintenanceCounterListener) mListener).onResetMaintenanceCounter(errStatus,
		        					mType);
		            	}
					}
		        }.start();
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("resetMaintenanceCounter", ex);
			outputLogReturnFunction("resetMaintenanceCounter",
				ex.getErrorStatus(), timeout, type);

			throw ex;
        }

		outputLogReturnFunction("resetMaintenanceCounter", 0, timeout, type);
    }

     /**
     * <p>Obtains the printer's setting information.</p>
     *
     * @param timeout The communication timeout value in milliseconds<br>
     *                Value range: 5000 to 60000.<br>
     *                <p>If -2 is specified, 10000 is used.</p>
     * @param type The setting to be obtained.<br>
     * <table>
     * <tr><td>Value:</td><td></td><td>Description:</td></tr>
     * <tr><td>SETTING_PAPERWIDTH</td><td>0</td><td>Paper width.</td></tr>
     * <tr><td>SETTING_PRINTDENSITY</td><td>1</td><td>Amount of print density.</td></tr>
     * <tr><td>SETTING_PRINTSPEED</td><td>2</td><td>Print speed.</td></tr>
     * </table>
     * @param listener The callback which method onGetPrinterSetting to be invoked when printer setting to get
     */
    public void getPrinterSetting(int timeout, int type, PrinterSettingListener listener)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("getPrinterSetting", timeout, type);

        try {
			checkHandle();
	
	        if (timeout == -2) {
	        	timeout = 10000;
	        }
	        if (timeout < 5000 || 60000 < timeout) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

	        if (listener == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        if (type != SETTING_PAPERWIDTH &&
	            type != SETTING_PRINTDENSITY &&
	            type != SETTING_PRINTSPEED) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        
	        synchronized (this) {
		        new InnerThread(this, 
		        		listener, 
		        		this.mPrinterHandle, 
		        		timeout, 
		        		type, null, null) {
					@Override
					public void run() {
		            	if (mPrn != null && mListener != null) {
		            		int[] value = {0};
		        			int errStatus = mPrn.nativeEpos2GetPrinterSetting(mHandle, 
		        					mTimeout, 
		        					mType, 
		        					value);
		        			outputLogEvent("onGetPrinterSetting", 
		        					"code->", errStatus, 
		        					"type->", mType, 
		        					"value->", value[0]);
		        			((PrinterSettingListener) mListener).onGetPrinterSetting(errStatus, 
		        					mType, 
		        					value[0]);
		            	}
					}
		        }.start();
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("getPrinterSetting", ex);
			outputLogReturnFunction("getPrinterSetting", 
				ex.getErrorStatus(), timeout, type);

			throw ex;
        }

		outputLogReturnFunction("getPrinterSetting", 0, timeout, type);
    }

     /**
     * <p>Sets the printer's setting information.</p>
     * <p>Up to 3 setting items can be changed at once.</p>
     * @param timeout The communication timeout value in milliseconds<br>
     *                Value range: 5000 to 60000.<br>
     *                <p>If -2 is specified, 10000 is used.</p>
     * @param list Printer settings map.<br>
     *                       You can set<br>
     * <table>
     * <tr><td>Key:</td><td></td><td>Description:</td><td></td><td>Value:</td></tr>
     * <tr><td>SETTING_PAPERWIDTH</td><td>0</td><td>Set the paper width</td><td></td><td>SETTING_PAPERWIDTH_58_0:58mm<br>
     *                                         SETTING_PAPERWIDTH_60_0:60mm<br>
     *                                         SETTING_PAPERWIDTH_70_0:70mm<br>
     *                                         SETTING_PAPERWIDTH_76_0:76mm<br>
     *                                         SETTING_PAPERWIDTH_80_0:80mm</td></tr>
     * <tr><td>SETTING_PRINTDENSITY</td><td>1</td><td>Set the print density</td><td></td><td>SETTING_PRINTDENSITY_70 to SETTING_PRINTDENSITY_130, SETTING_PRINTDENSITY_DIP</td></tr>
     * <tr><td>SETTING_PRINTSPEED</td><td>2</td><td>Print speed level.</td><td></td><td>SETTING_PRINTSPEED_1:Level 1<br>
     *                                         SETTING_PRINTSPEED_2:Level 2<br>
     *                                         SETTING_PRINTSPEED_3:Level 3<br>
     *                                         SETTING_PRINTSPEED_4:Level 4<br>
     *                                         SETTING_PRINTSPEED_5:Level 5<br>
     *                                         SETTING_PRINTSPEED_6:Level 6<br>
     *                                         SETTING_PRINTSPEED_7:Level 7<br>
     *                                         SETTING_PRINTSPEED_8:Level 8<br>
     *                                         SETTING_PRINTSPEED_9:Level 9<br>
     *                                         SETTING_PRINTSPEED_10:Level 10<br>
     *                                         SETTING_PRINTSPEED_11:Level 11<br>
     *                                         SETTING_PRINTSPEED_12:Level 12<br>
     *                                         SETTING_PRINTSPEED_13:Level 13<br>
     *                                         SETTING_PRINTSPEED_14:Level 14<br>
     *                                         SETTING_PRINTSPEED_15:Level 15<br>
     *                                         SETTING_PRINTSPEED_16:Level 16<br>
     *                                         SETTING_PRINTSPEED_17:Level 17<br></td></tr>
     * </table>
     * @param listener The callback which method onSetPrinterSetting to be invoked when printer setting to set
     */
    public void setPrinterSetting(int timeout, 
    		Map<Integer, Integer> list, 
    		PrinterSettingListener listener)
        throws Epos2Exception {

        Epos2Exception ex;
        
		outputLogCallFunction("setPrinterSetting", timeout, list);

        try {
			checkHandle();

			if (list == null) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}
			int ii = list.size();
			if (ii <= 0) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}
			if (ii > 3) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

	        int[] types = new int[ii];
	        int[] values = new int[ii];
	        ii = 0;
	        for (Map.Entry<Integer, Integer> entry : list.entrySet()) {
				types[ii] = entry.getKey();
				values[ii] = entry.getValue();
	        	ii++;
			}
	        
	        if (timeout == -2) {
	        	timeout = 10000;
	        }
	        if (timeout < 5000 || 60000 < timeout) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        if (listener == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }
	        synchronized(this) {
		        new InnerThread(this, 
		        		listener, 
		        		this.mPrinterHandle, 
		        		timeout, 
		        		0, types, values) {
					@Override
					public void run() {
		            	if (mPrn != null && mListener != null &&
		            		mTypes != null && mValues != null) {
		        			int errStatus = mPrn.nativeEpos2SetPrinterSetting(mHandle, 
		        					mTimeout, 
		        					mTypes, 
		        					mValues);
		        			outputLogEvent("onSetPrinterSetting", 
		        					"code->", errStatus);
		        			((PrinterSettingListener) mListener).onSetPrinterSetting(errStatus);
		            	}
					}
		        }.start();
	        }

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputException("getPrinterSetting", ex);
			outputLogReturnFunction("setPrinterSetting", 
				ex.getErrorStatus(), timeout, list);

			throw ex;
        }

		outputLogReturnFunction("setPrinterSetting", 0, timeout, list);
    }

     /**
     * <p>Get the information of the printer.<br></p>
     * <p>The result is passed to the listener as JSON with the serial number
     *    ("PrinterSpec" / "Product" / "SerialNo") and the warning and broken dot information
     *    ("Maintenance" / "ThermalHead" / "NumberOfWarningDot", "PositionOfWarningDot",
     *    "NumberOfBrokenDot", "PositionOfBrokenDot") of the thermal head.</p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @param listener The callback which receives the printer information.<br>
     */
    public void getPrinterInformation(int timeout, PrinterInformationListener listener)
        throws Epos2Exception {
        int errStatus;	
        
		outputLogCallFunction("getPrinterInformation", timeout, listener);

        try {
			checkHandle();
	
	        if (listener == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

			setPrinterInformationListener(listener);

			errStatus = nativeEpos2GetPrinterInformation(mPrinterHandle, timeout);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch (Epos2Exception ex) {
			outputLogReturnFunction("getPrinterInformation", 
				ex.getErrorStatus());

			throw ex;
        }

		outputLogReturnFunction("getPrinterInformation", 0);
    }

     /**
     * <p>Send password to the printer to confirm.<br></p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @param administratorPassword Administrator Password.<br>
     *
     * @see #setVerifyPasswordListener(VerifyPasswordListener)
     */
    public void verifyPassword(int timeout, String administratorPassword)
        throws Epos2Exception {
        int errStatus;
        
		outputLogCallFunction("verifyPassword");

        try {
			checkHandle();

			errStatus = nativeEpos2VerifyPassword(mPrinterHandle, timeout, administratorPassword);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch (Epos2Exception ex) {
			outputException("verifyPassword", ex);
			outputLogReturnFunction("verifyPassword", 
				ex.getErrorStatus());

			throw ex;
        }

		outputLogReturnFunction("verifyPassword", 0);
    }

     /**
     * <p>Get all of printer-settings.<br></p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @see #setGetPrinterSettingExListener(GetPrinterSettingExListener)
     */
    public void getPrinterSettingEx(int timeout)
        throws Epos2Exception {
        int errStatus;
        
		outputLogCallFunction("getPrinterSettingEx");
		
        try {
			checkHandle();

			errStatus = nativeEpos2GetPrinterSettingEx(mPrinterHandle, timeout);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch (Epos2Exception ex) {
			outputException("getPrinterSettingEx", ex);
			outputLogReturnFunction("getPrinterSettingEx", 
				ex.getErrorStatus());

			throw ex;
        }

		outputLogReturnFunction("getPrinterSettingEx", 0);
    }

     /**
     * <p>Set this application's printer setting data.<br></p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @param jsonString JSON format data.
     * @see #setSetPrinterSettingExListener(SetPrinterSettingExListener)
     */
    public void setPrinterSettingEx(int timeout, String jsonString)
        throws Epos2Exception {
        int errStatus;

        // The setting JSON may contain credentials, so it is not logged
        outputLogCallFunction("setPrinterSettingEx", timeout);

        try {
			checkHandle();

			if (jsonString == null) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}

			String json = EposSdkJson.jsonToSdkJsonDeprecated(jsonString);
			if (json.equals("")) {
				json = jsonString;
			}
			
			errStatus = nativeEpos2SetPrinterSettingEx(mPrinterHandle, timeout, json);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

		} catch (Epos2Exception ex) {
			outputLogReturnFunction("setPrinterSettingEx", 
				ex.getErrorStatus());

			throw ex;
        }

		outputLogReturnFunction("setPrinterSettingEx", 0);
    }

     /**
     * <p>Send json data with password for printer to confirm</p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @param jsonString JSON format data.
     * @param administratorPassword Administrator Password.<br>
     * @see #setSetPrinterSettingExListener(SetPrinterSettingExListener)
     */
    public void setPrinterSettingEx(int timeout, String jsonString, String administratorPassword)
            throws Epos2Exception {
        int errStatus;

        outputLogCallFunction("setPrinterSettingEx", timeout);

        try {
            checkHandle();

            if (jsonString == null) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }

            // Wifi password
            String wifiJsonString = jsonString;
            String wifiPwd = replaceToEncryptedValue(wifiJsonString, JSON_KEY_SETTING_WIFICFG_WPAPSK_KEY);
            if (wifiPwd == null) {
                outputLogInfo();
            } else {
                wifiJsonString = wifiPwd;
            }

            // admin password
            if (administratorPassword != null) {
                String encryptPassword = TMiUtil.encodeData(administratorPassword);
                if (encryptPassword == null) {
                    encryptPassword = "";
                }
                String pwdJsonString = appendPasswordToJson(wifiJsonString, encryptPassword);
                if (pwdJsonString == null) {
                    outputLogInfo();
                } else {
                    wifiJsonString = pwdJsonString;
                }
            }

            errStatus = nativeEpos2SetPrinterSettingEx(mPrinterHandle, timeout, wifiJsonString);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

        } catch (Epos2Exception ex) {
            outputLogReturnFunction("setPrinterSettingEx", ex.getErrorStatus());
            throw ex;
        }

        outputLogReturnFunction("setPrinterSettingEx", 0);
    }

     /**
     * <p>Obtains the network status of the printer.</p>
     * @param timeout The communication timeout value in milliseconds<br>
     * @return PrinterNetworkStatusInfo.
     */
    public PrinterNetworkStatusInfo getNetworkStatus(int timeout){
        PrinterNetworkStatusInfo networkStatusInfo;
        int connection;
        int wifiSignalStatus;
        String connectApMacAddress;
        String ssid;

		outputLogCallFunction("getNetworkStatus");

        networkStatusInfo = nativeEpos2GetNetworkStatus(mPrinterHandle, timeout);

        if (networkStatusInfo != null) {
			connection = networkStatusInfo.getConnection();
			wifiSignalStatus = networkStatusInfo.getWifiSignalStatus();
			connectApMacAddress = networkStatusInfo.getConnectApMacAddress();
			ssid = networkStatusInfo.getSsid();

			outputLogReturnFunction("getNetworkStatus", 
				0,
				"connection->" + connection,
				"wifiSignalStatus->" + wifiSignalStatus,
				"connectApMacAddress->" + connectApMacAddress,
				"ssid->" + ssid);
        } else {
			outputLogReturnFunction("getNetworkStatus", 
				257);
        }

        return networkStatusInfo;
    }

    private String replaceToEncryptedValue(String json, String key) {
        if (json == null || key == null) {
            outputLogInfo();
            return null;
        }

        JSONObject jsonObject;
        String result = json;
        JSONData data = new JSONData();
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            outputLogInfo(e);
            return null;
        }
        data.setJSONObj(jsonObject);

        String value = data.getJSONValue2(key);
        if (value != null && !value.startsWith(PREFIX_ENCRYPT)) {
            String encryptValue = TMiUtil.encodeData(value);
            if (encryptValue == null) {
                outputLogInfo();
                encryptValue = "";
            }
            if (!data.setJSONValue(key, encryptValue)) {
                outputLogInfo();
                return null;
            }
            JSONObject encJsonObj = data.getJSONObj();
            if (encJsonObj == null) {
                outputLogInfo();
                return null;
            }
            result = encJsonObj.toString();
            if (result == null) {
                outputLogInfo();
            }
        }
        
        return result;
    }

    private String appendPasswordToJson(String json, String encryptPwd) {
        if (json == null || encryptPwd == null) {
            outputLogInfo();
            return null;
        }

        JSONObject jsonObject;
        JSONData data = new JSONData();
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            outputLogInfo(e);
            return null;
        }
        data.setJSONObj(jsonObject);

        if (!data.setJSONValue(JSON_KEY_SETTING_NWCSAUTH_PASSWORD_KEY, encryptPwd)) {
            outputLogInfo();
            return null;
        }
        JSONObject pwdJsonObj = data.getJSONObj();
        if (pwdJsonObj == null) {
            outputLogInfo();
            return null;
        }
        String result = pwdJsonObj.toString();
        if (result == null) {
            outputLogInfo();
        }

        return result;
    }

    private void onSetPrinterSettingEx(int code) {
		if (mSetPrinterSettingExListener != null) {
			mSetPrinterSettingExListener.onSetPrinterSettingEx(this, code);
		}
    }

    
    private void onPtrStatusChange(int eventType) {

		outputLogCallFunction("onPtrStatusChange", eventType, this);

        if (mStatusChangeListener != null) {
            mStatusChangeListener.onPtrStatusChange(this, eventType);
			outputLogEvent("onPtrStatusChange", 
				"eventType->", eventType);
        }

		outputLogReturnFunction("onPtrStatusChange", 0, eventType, this);
    }

    private void onPtrReceive(int code, PrinterStatusInfo status, String printJobId) {
        int connection = status.getConnection();
        int online = status.getOnline();
        int coverOpen = status.getCoverOpen();
        int paper = status.getPaper();
        int paperFeed = status.getPaperFeed();
        int panelSwitch = status.getPanelSwitch();
        int waitOnline = status.getOnline();
        int drawer = status.getDrawer();
        int errorStatus = status.getErrorStatus();
        int autoRecoverError = status.getAutoRecoverError();
        int buzzer = status.getBuzzer();
        int adapter = status.getAdapter();
        int batteryLevel = status.getBatteryLevel();
        int removalWaiting = status.getRemovalWaiting();
        int unrecoverError = status.getUnrecoverError();
        
		outputLogCallFunction("onPtrReceive", code, status, printJobId, this);

        if (mReceiveListener != null) {
            mReceiveListener.onPtrReceive(this, code, status, printJobId);

			outputLogEvent("onPtrReceive", 
				"code->", code, 
				"connection->", connection,
				"online->", online,
				"coverOpen->", coverOpen,
				"paper->", paper,
				"paperFeed->", paperFeed,
				"panelSwitch->", panelSwitch,
				"waitOnline->", waitOnline,
				"drawer->", drawer,
				"errorStatus->", errorStatus,
				"autoRecoverError->", autoRecoverError,
				"buzzer->", buzzer,
				"adapter->", adapter,
				"batteryLevel->", batteryLevel,
				"removalWaiting->", removalWaiting,
				"unrecoverError->", unrecoverError,
				"printJobId->", printJobId);
        }

		outputLogReturnFunction("onPtrReceive", 0, code, status, printJobId, this);
    }
    
    private void onConnection(int eventType) {

		outputLogCallFunction("onConnection", eventType, this);

        if (mConnectionListener != null) {
            mConnectionListener.onConnection(this, eventType);
			outputLogEvent("onConnection", 
				"eventType->", eventType);
        }

		outputLogReturnFunction("onConnection", 0, eventType, this);
    }

    private void onPtrGetPrinterInformation(int code, String printerInfo) {
	
		outputLogCallFunction("onGetPrinterInformation", code, this);

		if (mPrinterInformationListener != null) {
			JSONObject json;

			try {
			json = new JSONObject(printerInfo);
			} catch (Exception e) {
				json = new JSONObject();

				outputLogReturnFunction("onGetPrinterInformation",
					code, e.getMessage());
			}

			String serialNo = "";
			try {
				serialNo = json.getJSONObject(Printer.JSON_KEY_PRINTERSPEC_NAME)
            		.getJSONObject(Printer.JSON_KEY_PRODUCT_NAME)
				.getString(Printer.JSON_KEY_SERIALNO_NAME);
			} catch(Exception e) {
				// Ignore
			}

			String nWarningDot = "";
			try {
				nWarningDot = json.getJSONObject(Printer.JSON_KEY_MAINTENANCE_NAME)
            		.getJSONObject(Printer.JSON_KEY_THERMALHEAD_NAME)
            		.getString(Printer.JSON_KEY_N_WARNINGDOT_NAME);
			} catch(Exception e) {
				//Ignore
           }

            String pWarningDot = "";
			try {
				pWarningDot = json.getJSONObject(Printer.JSON_KEY_MAINTENANCE_NAME)
            		.getJSONObject(Printer.JSON_KEY_THERMALHEAD_NAME)
            		.getString(Printer.JSON_KEY_P_WARNINGDOT_NAME);
            } catch(Exception e) {
            	// Ignore
            }            

            String nBrokenDot = "";
			try {
				nBrokenDot = json.getJSONObject(Printer.JSON_KEY_MAINTENANCE_NAME)
            		.getJSONObject(Printer.JSON_KEY_THERMALHEAD_NAME)
            		.getString(Printer.JSON_KEY_N_BROKENDOT_NAME);
            } catch(Exception e) {
            	// Ignore
            }            

            String pBrokenDot = "";
			try {
				pBrokenDot = json.getJSONObject(Printer.JSON_KEY_MAINTENANCE_NAME)
            		.getJSONObject(Printer.JSON_KEY_THERMALHEAD_NAME)
            		.getString(Printer.JSON_KEY_P_BROKENDOT_NAME);
            } catch(Exception e) {
            	// Ignore
            }

			JSONObject toGetResultFormat = new JSONObject();
			try {
				JSONObject serialNoJson = new JSONObject();
				serialNoJson.put(Printer.JSON_KEY_SERIALNO_NAME, serialNo);
				toGetResultFormat.put(Printer.JSON_KEY_PRODUCT_NAME,serialNoJson);
			} catch (Exception e) {
				outputLogReturnFunction("onGetPrinterInformation",
					code, e.getMessage());
				return;
			}

			JSONObject warningAndBrokenDotJson = new JSONObject();
			try {
				JSONObject contentJson = new JSONObject();
				contentJson
				.put(JSON_KEY_N_WARNINGDOT_NAME, nWarningDot )
				.put(JSON_KEY_P_WARNINGDOT_NAME, pWarningDot)
				.put(JSON_KEY_N_BROKENDOT_NAME, nBrokenDot)
				.put(JSON_KEY_P_BROKENDOT_NAME, pBrokenDot);
				warningAndBrokenDotJson.put(JSON_KEY_THERMALHEAD_NAME, contentJson);
			} catch (Exception e) {
				outputLogReturnFunction("onGetPrinterInformation",
					code, e.getMessage());
				return;
			}

			JSONObject obj = new JSONObject();
			try {
				obj.put(Printer.JSON_KEY_PRINTERSPEC_NAME, toGetResultFormat)
					.put(Printer.JSON_KEY_MAINTENANCE_NAME, warningAndBrokenDotJson);
			} catch (Exception e) {
				outputLogReturnFunction("onGetPrinterInformation",
					code, e.getMessage());
				return;
			}

			mPrinterInformationListener.onGetPrinterInformation(code, obj.toString());

			outputLogEvent("onGetPrinterInformation", 
				"code->", code, 
				"jsonString->", obj.toString());
        }

		outputLogReturnFunction("onGetPrinterInformation", 0, code, this);
    }

     private void onVerifyPassword(int code, String printerInfo, String password) {
        outputLogCallFunction("onVerifyPassword", code, this);

        if (printerInfo == null) {
        	printerInfo = "";
        }
        if (password == null) {
        	return;
        }
        if (mVerifyPasswordListener != null) {
            if (code == 0) {
                // Get password's status
                JSONObject json;
                try {
                    json = new JSONObject(printerInfo);
                } catch (Exception e) {
                    outputLogReturnFunction("onVerifyPassword", code, e.getMessage());
                    return;
                }
                JSONData jsonData = new JSONData();
                jsonData.setJSONObj(json);
                String jsonValue = jsonData.getJSONValue2(Printer.JSON_KEY_SETTING_NWDEVINFO_PASSWORDAUTH_KEY);
                if (jsonValue == null) {
                    jsonValue = "";
                }
                if (jsonValue.equals("") || jsonValue.equals("Disable")) {
                    code = 48;
                }
                if (jsonValue.equals("Enable")) {
                    String adminId = jsonData.getJSONValue2(Printer.JSON_KEY_SETTING_NWDEVINFO_ADMINID_KEY);
                    if (adminId == null) {
                        outputLogInfo();
                        code = 255;
                    } else {
                        String encryptPassword = TMiUtil.convertEncryptedHashValue(password);
                        if (encryptPassword == null) {
                            outputLogInfo();
                            code = 255;
                        } else if (!encryptPassword.equals(adminId)) {
                            code = 49;
                        }
                    }
                }
            }
            mVerifyPasswordListener.onVerifyPassword(this, code);
        }

        outputLogReturnFunction("onVerifyPassword", 0, code, this);

    }

    private void onGetPrinterSettingEx(int code, String printerInfo) {
		outputLogCallFunction("onGetPrinterSettingEx", code, this);

        if (printerInfo == null) {
        	printerInfo = "";
        }

        if (mGetPrinterSettingExListener != null) {
			String json = EposSdkJson.jsonToSdkJson(printerInfo);
			outputLogInfo("JSON(Convert) : " + json);
			mGetPrinterSettingExListener.onGetPrinterSettingEx(this, code, json);
        }

		outputLogReturnFunction("onGetPrinterSettingEx", 0, code, this);
    }


    /**
     * <p>Downloads the firmware information list.</p>
     * 
     * @param printerModel The printer Model<br>
     * @param listener The callback function<br>
     *                 This listener notify the result of download firmware list.<br>
     * @see com.epson.epos2.printer.FirmwareUpdateListener
     */
    public void downloadFirmwareList(String printerModel, FirmwareUpdateListener listener)
    throws Epos2Exception {

		downloadFirmwareList(printerModel, "", listener);
    	return;
    }

    /**
     * <p>Downloads the firmware information list.<br>
     *    printerModel + option is used as the requested model.</p>
     * 
     * @param printerModel The printer Model<br>
     * @param option The string appended to the printer model for the request<br>
     * @param listener The callback function<br>
     *                 This listener notify the result of download firmware list.<br>
     * @see com.epson.epos2.printer.FirmwareUpdateListener
     */
    public void downloadFirmwareList(String printerModel, String option, FirmwareUpdateListener listener)
    		throws Epos2Exception {

		outputLogCallFunction("downloadFirmwareList", printerModel, option);

	     try
	     {
			 checkHandle();

			 if (listener == null || printerModel == null ||
			     printerModel.equals("") || option == null) {
			     throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			 }

			 try{

				 String requestPrinterModel = printerModel+option;
				 DownloadFirmwareListMain downloder = new DownloadFirmwareListMain(printerModel, requestPrinterModel, listener);

				 downloder.start();

			 }
			 catch( Epos2Exception ex_ ){
			     throw ex_;
			 }
	     }
	     catch(Epos2Exception ex)
	     {
			 outputLogReturnFunction("downloadFirmwareList", ex.getErrorStatus());

			 throw ex;
	     }

		outputLogReturnFunction("downloadFirmwareList", 0, printerModel, option);

    	return;
    }


    /**
     * <p>Get printer firmware Information.<br></p>
     * @param timeout The communication timeout value in milliseconds<br>
     *                <p>Value range: 15000 to 60000.</p>
     *                <p>If -2 is specified, 30000 is used.</p>
     * @param listener The callback which receives the firmware information.
     */
    public void getPrinterFirmwareInfo(int timeout, FirmwareUpdateListener listener)
        throws Epos2Exception {

        Epos2Exception ex;

		outputLogCallFunction("getPrinterFirmwareInfo", timeout);

        try {
			checkHandle();

			if (listener == null) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}

			if (timeout == -2) {
				timeout = 30000;
			}

			if (timeout < 15000 || 60000 < timeout) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}

			String[] infoStr = {"temp"};
			int errStatus = nativeEpos2GetFirmwareInformation(mPrinterHandle, timeout, infoStr);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }

            String firmwareInfoJson = infoStr[0];
            FirmwareInfo frimInfo;

            frimInfo = new FirmwareInfo(firmwareInfoJson);
            listener.onReceiveFirmwareInformation(frimInfo);

        } catch (Epos2Exception ex_) {
            ex = ex_;

            outputLogReturnFunction("getPrinterFirmwareInfo", 
                    ex.getErrorStatus());

            throw ex;
        }

        outputLogReturnFunction("getPrinterFirmwareInfo", 0);

    }


    /**
     * <p>Downloads the selected firmware and updates the printer with it. </p>
     * @param targetFirmwareInfo Selected firmware information
     * @see #verifyUpdate(FirmwareInfo, FirmwareUpdateListener)
     */
    public void updateFirmware(FirmwareInfo targetFirmwareInfo, FirmwareUpdateListener listener, Context context)
    throws Epos2Exception {

    	Epos2Exception ex;

		outputLogCallFunction("updateFirmware");

		try {
			checkHandle();
	
			if (listener == null || targetFirmwareInfo == null || context == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}

    		try{

    			UpdateFirmwareMain updater = new UpdateFirmwareMain(targetFirmwareInfo, listener, context);
    			updater.start();

    		}
    		catch( Epos2Exception ex_ ){
    			throw ex_;
    		}

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputLogReturnFunction("updateFirmware", 
				ex.getErrorStatus());

			throw ex;
		}

		outputLogReturnFunction("updateFirmware", 0);

    }


    /**
     * <p>Verify uploaded firmware.</p>
     * <p>Verifies the target firmware information passed in updateFirmware. </p>
     * @param targetFirmwareInfo Selected firmware information
     * @see #updateFirmware(FirmwareInfo, FirmwareUpdateListener, Context)
     */
    public void verifyUpdate(FirmwareInfo targetFirmwareInfo, FirmwareUpdateListener listener)
        throws Epos2Exception {

        Epos2Exception ex;

		outputLogCallFunction("verifyUpdate", targetFirmwareInfo);

        try {
	        checkHandle();

	        if (listener == null || targetFirmwareInfo == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

			// A downloaded firmware image is required for the verification
        	 if (currentImagesFirmwareInfo == null || firmwareImage == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
		     }
        	 else {

        		 try{

        			 VerifyUpdateMain verifier = new VerifyUpdateMain(targetFirmwareInfo, listener);
        			 verifier.start();

        		 }
        		 catch( Epos2Exception ex_ ){
        			 throw ex_;
        		 }
        	 }
		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputLogReturnFunction("verifyUpdate", 
				ex.getErrorStatus());

			throw ex;
		}

		outputLogReturnFunction("verifyUpdate", 0);
    }


    /**
     * <p>Downloads the firmware from the specified URL and updates the printer with it. </p>
     * @param url Firmware URL
     * @param user User name for the download
     * @param password Password for the download
     * @see #verifyUpdate(URL, String, String, FirmwareUpdateListener)
     */
    public void updateFirmware(URL url, String user, String password, FirmwareUpdateListener listener, Context context)
    throws Epos2Exception {

    	Epos2Exception ex;

		outputLogCallFunction("updateFirmware");

		try {
			checkHandle();
	
			if (listener == null || url == null || user == null || password == null || context == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}

    		try{

				new UpdateFirmwareWithUrlMain(url, user, password, listener, context).start();

    		}
    		catch( Epos2Exception ex_ ){
    			throw ex_;
    		}

		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputLogReturnFunction("updateFirmware", 
				ex.getErrorStatus());

			throw ex;
		}

		outputLogReturnFunction("updateFirmware", 0);

    }


    /**
     * <p>Verify uploaded firmware.</p>
     * <p>Verifies the firmware downloaded from the URL passed in updateFirmware. </p>
     * @param url Firmware URL
     * @see #updateFirmware(URL, String, String, FirmwareUpdateListener, Context)
     */
    public void verifyUpdate(URL url, String user, String password, FirmwareUpdateListener listener)
        throws Epos2Exception {

        Epos2Exception ex;

		outputLogCallFunction("verifyUpdate", url);

        try {
	        checkHandle();

	        if (listener == null || url == null || user == null || password == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
	        }

			// A downloaded firmware image is required for the verification
        	 if (currentImagesFirmwareUrl == null || firmwareImage == null) {
	            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
		     }
        	 else {

        		 try{

					 new VerifyUpdateWithUrlMain(url, user, password, listener).start();

        		 }
        		 catch( Epos2Exception ex_ ){
        			 throw ex_;
        		 }
        	 }
		} catch(Epos2Exception ex_) {
			ex = ex_;

			outputLogReturnFunction("verifyUpdate",
				ex.getErrorStatus());

			throw ex;
		}

		outputLogReturnFunction("verifyUpdate", 0);
    }
    
    
    class DownloadFirmwareListMain implements FirmwareDownloader.OnResultListener {
        FirmwareUpdateListener listener = null;
        String model;
        String requestModel;

        public DownloadFirmwareListMain( String model,String requestModel, FirmwareUpdateListener listener ) throws Epos2Exception{
            if (listener == null){
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            this.listener = listener;
            this.model = model;
            this.requestModel = requestModel;

        }

        public void start() {
            outputLogCallFunction("downloadFirmwareList_main");
            TMUtilityFirmwareDownloader downloader = new TMUtilityFirmwareDownloader(model, requestModel, "1.0.0 ESC/POS");
            downloader.setOnResultListener(this);
            downloader.getFileList(mConnectedTarget);
            outputLogReturnFunction("downloadFirmwareList_main", 0);
        }

        @Override
        public void OnHistoryGet(String url) {
            // no function
        }

        @Override
        public void OnFileListGet(String model, String requestModel, String[] fileList) {
            outputLogCallFunction("downloadFirmwareList_OnSuccess");
            // Download firmware information list succeeded
            FirmwareInfo[] firmInfoList = new FirmwareInfo[fileList.length];
            for (int ii = 0; ii < fileList.length; ++ii) {
                firmInfoList[ii] = new FirmwareInfo(model, fileList[ii], requestModel);
            }
            if (listener != null) {
            	listener.onDownloadFirmwareList(0, firmInfoList);
            }

            outputLogReturnFunction("downloadFirmwareList_OnSuccess", 0);
        }

        @Override
        public void OnSuccess() {
            // This event must not occur in getFileList
        }

        @Override
        public void OnError(FirmwareDownloader.Error error) {
            outputLogCallFunction("downloadFirmwareList_OnError");
            // Download firmware information list failed
            if (listener != null) {
                int errorCode = 35;
                listener.onDownloadFirmwareList(errorCode, null);
            }
            outputLogReturnFunction("downloadFirmwareList_OnError", error.ordinal());
        }
    }


    
	class UpdateFirmwareMain extends Thread implements FirmwareDownloader.OnResultListener, FirmwareDownloader.OnProgressListener {

		 FirmwareUpdateListener listener = null;
		 FirmwareInfo currentFirmwareInfo = null;
		 FirmwareInfo targetFirmwareInfo = null;
		 String bootId = null;
		 float currentDownloadProgress = 0;                // Progress status of downloading 
		 String downloadDir; 
		 String efxFWImageFile; 

		 UpdateFirmwareMain(FirmwareInfo targetFirmwareInfo, FirmwareUpdateListener listener, Context context) throws Epos2Exception {
             if (listener == null || targetFirmwareInfo == null || context == null){
                 throw new Epos2Exception(Epos2Exception.ERR_PARAM);
             }
             this.listener = listener;
             this.targetFirmwareInfo = targetFirmwareInfo;

             downloadDir = context.getFilesDir().toString()+"/";

             efxFWImageFile = "encueh4ugi4ejhcvowkdx"; 
        }

         private int getPrinterMode () {
        	 int mode = -3;
        	 try {
        		 checkHandle();
        		 mode = nativeEpos2GetPrinterMode(mPrinterHandle);
        	 } catch (Exception e) { }
             return mode;
         }


         @Override
         public void run() {
        	 int mode = getPrinterMode();
        	 if (mode == FIRMWARE_MODE_NORMAL) {
        		 getCurrent();
        	 }
        	 else if (mode == FIRMWARE_MODE_MEMORY_REWRITE) {
 	        	String id = getPrinterBootId();
 	        	if (id == null) {
 					listener.onUpdateFirmware(35, 0);
 					outputLogReturnFunction("printerBootId is null",
 	                                           35);
 	        	}
 	        	else {
 	        		bootId = id;
 	        		download();
 	        	}
 	        } else {
 				listener.onUpdateFirmware(255, 0);
 				outputLogReturnFunction("printerMode is unknown", 255);
 	        }
         }

         // Get firmware information from the printer to be updated
         private void getCurrent() {
             outputLogCallFunction("updateFirmware_getCurrent");

             try {
                 int errStatus;

                 // Acquire the firmware information to be updated
                 String[] infoStr = {"temp"};
     
                 if (listener != null) {
                     listener.onFirmwareUpdateProgress("Preparation.", (float) 0.1);
                 }
     
                 errStatus = nativeEpos2GetFirmwareInformation(mPrinterHandle, 60000, infoStr);
                 if (errStatus != 0) {
                    throw new Epos2Exception(errStatus);
                 }

                 if (listener != null) {
                     listener.onFirmwareUpdateProgress("Preparation.", (float) 0.8);
                 }

                 String firmwareInfoJson = infoStr[0];
     
                 currentFirmwareInfo = new FirmwareInfo(firmwareInfoJson );
                 if (listener != null) {
                     listener.onFirmwareUpdateProgress("Preparation.", (float) 1.0);
                 }

                 // Download the latest firmware
                 download();
     
             } catch (Epos2Exception ex) {
                 int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(ex.getErrorStatus());
                 if (listener != null) {
                     listener.onUpdateFirmware(code, 0);
                 }
                 outputLogReturnFunction("updateFirmware_getCurrent", code);
             }    

             outputLogReturnFunction("updateFirmware_getCurrent", 0);

         }


         // Get Printer boot ID
         private String getPrinterBootId() {
        	 String id = null;
        	 try {
        		 checkHandle();
                 id = nativeEpos2GetPrinterBootId(mPrinterHandle);
             } catch (Exception e) {
            	 return id;
            }
            return id;
         }

         // Download new FW
         private void download() {
         	new Thread(new Runnable() {
    			@Override
    			public void run() {
			        if (currentFirmwareInfo != null) {
			        	downloadMain();
			        }
			        else {
			        	downloadMain_Mot();
			        }
    			}
         	}).start();
         }

    
    private void downloadMain(){
        outputLogCallFunction("updateFirmware_download");

        if (currentImagesFirmwareInfo != null && firmwareImage != null) {

            String targetModel = targetFirmwareInfo.getModel();
            String currentModel = currentImagesFirmwareInfo.getModel();

            String targetVersion = targetFirmwareInfo.getVersion();
            String currentVersion = currentImagesFirmwareInfo.getVersion();

            if( targetModel.equals(currentModel) && targetVersion.equals(currentVersion) ){
                if (listener != null) {
                    listener.onFirmwareUpdateProgress("Download firmware.", (float) 1.0);
                }

                // If the firmware for the update is already downloaded, proceed to the update
                update();

                return;
            }
        }

    	try{

	        TMUtilityFirmwareDownloader downloader = new TMUtilityFirmwareDownloader(targetFirmwareInfo.getModel(), targetFirmwareInfo.getRequestModel(), targetFirmwareInfo.getVersion());
	        downloader.setOnResultListener(this);           // Set the callback to receive the download completion and failure notice 
	        downloader.setOnProgressListener(this);         // Set the callback to receive the download progress notice 

			 // Download update firmware to the local file
			 File d = new File(downloadDir);
			 d.mkdirs();

			 File file = new File(downloadDir+efxFWImageFile);
			 file.createNewFile();

	        FileOutputStream firmwareImageOutputStream = new FileOutputStream(downloadDir+efxFWImageFile);

	        currentDownloadProgress = 0;
	        downloader.getFile(targetFirmwareInfo.getVersion(), firmwareImageOutputStream);     // Start firmware download

		}
		catch( IOException e ){

			 if (listener != null) {
				 listener.onUpdateFirmware(44, 0);
			 }
			 outputLogReturnFunction("updateFirmware_download", 44);
		}

		outputLogReturnFunction("updateFirmware_download", 0);
    }

    private void downloadMain_Mot() {
        outputLogCallFunction("updateFirmware_downloadFirmware");
        try {
            TMUtilityFirmwareDownloader downloader = new TMUtilityFirmwareDownloader(targetFirmwareInfo.getModel(), targetFirmwareInfo.getRequestModel(), targetFirmwareInfo.getVersion());
            downloader.setOnResultListener(this);
            downloader.setOnProgressListener(this);

            File d = new File(downloadDir);
            d.mkdirs();

            File file = new File(downloadDir+efxFWImageFile);
            file.createNewFile();

            FileOutputStream firmwareImageOutputStream = new FileOutputStream(downloadDir+efxFWImageFile);

            currentDownloadProgress = 0;
            downloader.getFile(targetFirmwareInfo.getVersion(), firmwareImageOutputStream);

        } catch (IOException e) {
            if (listener != null) {
                listener.onUpdateFirmware(44, 0);
            }
            outputLogReturnFunction("updateFirmware_downloadFirmware", 44);
        }
        outputLogReturnFunction("updateFirmware_downloadFirmware", 0);
    }
    @Override
    public void OnHistoryGet(String url) {
        // no function
    }

    @Override
    public void OnFileListGet(String model, String requestModel, String[] fileList) {
        // no function
    }


           @Override
            public void OnSuccess() {
				outputLogCallFunction("updateFirmware_download_OnSuccess");

				 // Download firmware to be updated succeeded

                 byte[] fwImage = null;
                 try {

                     fwImage = FirmwareUpdate.extract(downloadDir, efxFWImageFile);

                 }
     			catch( firmwareUpdateException ex ){

                     if (listener != null) {
				         listener.onUpdateFirmware(ex.getErrorStatus(), 0);
                     }
				     outputLogReturnFunction("updateFirmware_update", ex.getErrorStatus());
                 }
                 finally{
                     File fs = new File(downloadDir+efxFWImageFile);
                     if (fs.exists()){
                         fs.delete();
                     }
                }
                if (fwImage == null){
                    return;
                }

                currentImagesFirmwareInfo = targetFirmwareInfo;
                currentImagesFirmwareUrl = null;
                firmwareImage = fwImage;

                if (listener != null) {
                    listener.onFirmwareUpdateProgress("Download firmware.", (float) 1.0);
                }

                // succeeded in the download, proceed to update
                update();

                outputLogReturnFunction("updateFirmware_download_OnSuccess", 0);
            }


           @Override
            public void OnError(FirmwareDownloader.Error error) {

				outputLogCallFunction("updateFirmware_download_OnError");

				File f = new File(downloadDir+efxFWImageFile);
				if (f.exists()) {
					f.delete();
				}

                 // Download firmware failed
                 if (listener != null) {
                     listener.onUpdateFirmware(35, 0);
                 }
				 outputLogReturnFunction("updateFirmware_download_OnError", 0);
            }


        @Override
        public void OnDownloadFirmwareProgress(int receivedByte, int totalByte){

           float downloadProgress = (float) receivedByte / totalByte;

           // Notify only when the progress has advanced by more than 0.01 to reduce the load of the caller thread
           if( downloadProgress > currentDownloadProgress+0.01 ){
               if (listener != null) {
                   listener.onFirmwareUpdateProgress("Download firmware.", (float) downloadProgress);
               }
               currentDownloadProgress = downloadProgress;
           }
        }


		private int getFirmwareFileType() {
			byte[] fwData = firmwareImage;
			if (fwData == null) {
				return -3;
			}

			byte[] fwImage = fwData;
			RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(fwImage);
			if (rcxHeaderAnalyzer == null) {
				outputLogReturnFunction("updateFirmware_getFirmwareFileType", 255);				
				return -3;
			}

			int outFileType = -3;
			if (rcxHeaderAnalyzer.get("E", "2").equals("1000") || rcxHeaderAnalyzer.get("E", "2").equals("1010")) {
				outFileType = FIRMWARE_FILE_EFX;
			}
			else if (rcxHeaderAnalyzer.get("E", "2").equals("1100")) {
				outFileType = FIRMWARE_FILE_MOT;
			}
			return outFileType;
		}


        // Proceed to the update
        private void update() {
        	new Thread(new Runnable() {
    			@Override
    			public void run() {
					int fwtype = getFirmwareFileType();
					
			        if (currentFirmwareInfo == null && fwtype != FIRMWARE_FILE_MOT) {
				        if (listener != null) {
							listener.onUpdateFirmware(41, 0);
				        }
			        } else {

						if(fwtype == FIRMWARE_FILE_EFX){
							writeFirmware();
						}
						else if(fwtype == FIRMWARE_FILE_MOT){
							writeFirmware_MOT();
						}
						else{

                        if (listener != null) {
	                     listener.onUpdateFirmware(255, 0);
                        }

                        outputLogReturnFunction("updateFirmware_update", 255);
						}
			        }
    			}
        	}).start();
        }


        // Proceed to update
        private void  writeFirmware() {
			int errStatus;

            outputLogCallFunction("updateFirmware_writeFirmware");

            byte[] fwImage = firmwareImage;

            RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(fwImage);
            if (rcxHeaderAnalyzer == null) {
                if (listener != null) {
					listener.onUpdateFirmware(43, 0);
                }

				outputLogReturnFunction("updateFirmware_writeFirmware", 43);
                return;
            }

            boolean[] forceFlag = {true};

            int validateRsult = TMUtilityFirmwareUpdater.checkFirmwareInfo(rcxHeaderAnalyzer, currentFirmwareInfo.getJson(), targetFirmwareInfo.getVersion(), forceFlag);

            if( validateRsult != 0 ){
                if (listener != null) {
                    listener.onUpdateFirmware(validateRsult, 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware", validateRsult);
                return;
            }
 

            if (listener != null) {
                listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 0);
            }


            ArrayList<Map> PrinterUnits = FirmwareInfo.makePrinterUnits(currentFirmwareInfo.getJson());
            if (PrinterUnits == null) {
                if (listener != null) {
		           listener.onUpdateFirmware(43, 0);
                }

				outputLogReturnFunction("updateFirmware_writeFirmware", 43);
                return;
            }


            int[] maxWaitTime = new int[1];
            int[] writeRstult = {255};
            ByteArrayOutputStream writeImage = FirmwareUpdater.createWriteImage(fwImage, rcxHeaderAnalyzer, PrinterUnits, maxWaitTime, writeRstult);

            if( writeRstult[0] != 0 ){

                if (listener != null) {
                    listener.onUpdateFirmware(writeRstult[0], 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware", writeRstult[0]);
                return;
            }
 
            ProgressMonitor monitor = new ProgressMonitor();
            monitor.start();


            errStatus = nativeEpos2WriteFirmwareImage(mPrinterHandle, writeImage.toByteArray(), false);             // write update
            monitor.stopMonitor();
            if (errStatus != 0) {

                int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(errStatus);

                if (listener != null) {
                    listener.onUpdateFirmware(code, 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware", code);
                return;
            }

            // Updating finished
            if (listener != null) {
                listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 1.0);
            }
 
            if (listener != null) {
                listener.onUpdateFirmware(0, maxWaitTime[0]);
            }

            outputLogReturnFunction("updateFirmware_writeFirmware", 0);

        }


        private void  writeFirmware_MOT() {
			int errStatus;

            outputLogCallFunction("updateFirmware_writeFirmware_MOT");

            byte[] fwImage = firmwareImage;

            int validateRsult = FirmwareUpdate.validateFirmware(fwImage, currentFirmwareInfo, bootId);
            if( validateRsult != 0 ){
                if (listener != null) {
                    listener.onUpdateFirmware(validateRsult, 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware_MOT", validateRsult);
                return;
            }

            if (listener != null) {
                listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 0);
            }

            int[] maxWaitTime = new int[1];
            int[] writeRstult = {255};
            ByteArrayOutputStream writeImage = FirmwareUpdater.createWriteImage_MOT(fwImage, maxWaitTime, writeRstult);
            if (writeRstult[0] != 0) {
                if (listener != null) {
                    listener.onUpdateFirmware(writeRstult[0], 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware_MOT", writeRstult[0]);
                return;
            }

            ProgressMonitor monitor = new ProgressMonitor(FIRMWARE_FILE_MOT);
            monitor.start();

            errStatus = nativeEpos2WriteFirmwareImageMOT(mPrinterHandle, writeImage.toByteArray(), false); //write update
            monitor.stopMonitor();
            if (errStatus != 0) {
                int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(errStatus);
                if (listener != null) {
                    listener.onUpdateFirmware(code, 0);
                }
                outputLogReturnFunction("updateFirmware_writeFirmware_MOT", code);
                return;
            }

            // Updating finished
            if (listener != null) {
                listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 1.0);
            }
 
            if (listener != null) {
                listener.onUpdateFirmware(0, maxWaitTime[0]);
            }

            outputLogReturnFunction("updateFirmware_writeFirmware_MOT", 0);

        }


        class ProgressMonitor extends Thread{
            volatile boolean isMonitor = false;
            volatile boolean isStopped = false;
            long dummyPrintHandle = 1;
			int firmwareType = FIRMWARE_FILE_EFX;

			ProgressMonitor() {
			}

			ProgressMonitor(int type) {
				firmwareType = type;
			}

            public void run(){
                try{
                    sleep( 1000 );
                }
                catch( InterruptedException e ){
                }

                startMonitor();
            }

            public void startMonitor(){
                isMonitor = true;
                try{
	        	while( isMonitor && !isStopped ){
					int p = 0;
					if(firmwareType == FIRMWARE_FILE_EFX){
						p = nativeEpos2WriteFirmwareImage(dummyPrintHandle, null, true);
					}
					else if(firmwareType == FIRMWARE_FILE_MOT){
						p = nativeEpos2WriteFirmwareImageMOT(dummyPrintHandle, null, true);
					}

	                float floatProgress = (float)p/1000/1000;
	                if (listener != null) {
	                    listener.onFirmwareUpdateProgress("Sending firmware image.", (float) floatProgress);
	                }
                    sleep( 1000 );
	        	}
                }
                catch( InterruptedException e ){
	                stopMonitor();
                }
				finally{
	                stopMonitor();
                }
            }

            public void stopMonitor(){
                isStopped = true;
                isMonitor = false;
            }
        }
	}


	class UpdateFirmwareWithUrlMain extends Thread {

		FirmwareUpdateListener listener = null;
		FirmwareInfo currentFirmwareInfo;
		String downloadDir;
		String efxFWImageFile; 

		URL firmImageUrl;
		String user;
		String password;


		UpdateFirmwareWithUrlMain(URL url, String user, String password, FirmwareUpdateListener listener, Context context) throws Epos2Exception {
			if (listener == null || url == null || user == null || password == null || context == null) {
				throw new Epos2Exception(Epos2Exception.ERR_PARAM);
			}
			this.listener = listener;
			this.firmImageUrl = url;

			this.user = user;
			this.password = password;

			downloadDir = context.getFilesDir().toString()+"/";
			this.efxFWImageFile = "encueh4ugi4ejhcvowkdx";
		}

		public void run() { getCurrent(); }

		// Get firmware information from the printer to be updated
		private void getCurrent() {
			outputLogCallFunction("updateFirmware_getCurrent");

			try {
				int errStatus;

				// Acquire the firmware information to be updated
				String[] infoStr = {"temp"};

				if (listener != null) {
					listener.onFirmwareUpdateProgress("Preparation.", (float) 0.1);
				}

				errStatus = nativeEpos2GetFirmwareInformation(mPrinterHandle, 60000, infoStr);
				if (errStatus != 0) {
					throw new Epos2Exception(errStatus);
				}

				if (listener != null) {
					listener.onFirmwareUpdateProgress("Preparation.", (float) 0.8);
				}

				String firmwareInfoJson = infoStr[0];

				currentFirmwareInfo = new FirmwareInfo(firmwareInfoJson);
				if (listener != null) {
					listener.onFirmwareUpdateProgress("Preparation.", (float) 1.0);
				}

				// Download the latest firmware
				download();

			} catch (Epos2Exception ex) {
				int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(ex.getErrorStatus());
				if (listener != null) {
					listener.onUpdateFirmware(code, 0);
				}
				outputLogReturnFunction("updateFirmware_getCurrent", code);
			}

			outputLogReturnFunction("updateFirmware_getCurrent", 0);
		}

		// Download new FW
		private void download() {
			new Thread(new Runnable() {
				@Override
				public void run() { downloadMain(); }
			}).start();
		}

		private void downloadMain() {
			outputLogCallFunction("updateFirmware_download");

			if (currentImagesFirmwareUrl != null && firmwareImage != null) {
				if (firmImageUrl.equals(currentImagesFirmwareUrl)) {
					update();
					return;
				}
			}

			HttpURLConnection con = null;
			FileOutputStream firmwareImageOutputStream = null;
			InputStream downloadFirmwareIS = null;
			try  {
				con = (HttpURLConnection) firmImageUrl.openConnection();
				con.setRequestMethod("GET");
				String encodeString = user + ":" + password;
				encodeString = Base64.encodeToString(encodeString.getBytes(), Base64.NO_WRAP);
				con.setRequestProperty("Authorization", "Basic " + encodeString);
				if(listener != null){
					listener.onFirmwareUpdateProgress("Download firmware.", (float) 0.0);
				}

				con.connect();

				int response = con.getResponseCode();

				if(response != 200){
					if (listener != null) {
						listener.onUpdateFirmware(35, 0);
					}
					outputLogReturnFunction("updateFirmware_download", 35);
					return;
				}

				File d = new File(downloadDir);
				d.mkdirs();

				File file = new File(downloadDir+efxFWImageFile);
				file.createNewFile();

				firmwareImageOutputStream = new FileOutputStream(downloadDir+efxFWImageFile);

				boolean isReadProgress = false;
				int totalRead = 0;
				int lastRead = 0;
				int readBuffer;
				int fileSize = con.getContentLength();
				float progress = 0;

				if(fileSize >  0) {
					isReadProgress  = true;
				}

				downloadFirmwareIS = con.getInputStream();
				byte[] buff = new byte[1024];
				while ((readBuffer = downloadFirmwareIS.read(buff)) != -1 )
				{
					firmwareImageOutputStream.write(buff, 0, readBuffer);
					totalRead = totalRead + readBuffer;

					// Report the progress every 1 MB
					if(isReadProgress) {
						if(lastRead + (1024 * 1024) <= totalRead) {
							progress = (float)totalRead / (float)fileSize;
							lastRead = totalRead;
							if(listener != null){
								listener.onFirmwareUpdateProgress("Download firmware.", (float) progress);
							}
						}
					}
				}
				downloadFirmwareIS.close();
				firmwareImageOutputStream.close();

				byte[] fwImage;
				try {
					fwImage = FirmwareUpdate.extract(downloadDir, efxFWImageFile);
				}
				catch( firmwareUpdateException ex ){
					if (listener != null) {
						listener.onUpdateFirmware(ex.getErrorStatus(), 0);
					}
					outputLogReturnFunction("updateFirmware_update", ex.getErrorStatus());
					return;
				}
				finally {
					File fs = new File(downloadDir + efxFWImageFile);
					if (fs.exists()) {
						fs.delete();
					}
				}

				currentImagesFirmwareUrl = firmImageUrl;
				currentImagesFirmwareInfo = null;
				firmwareImage = fwImage;

				if (listener != null) {
					listener.onFirmwareUpdateProgress("Download firmware.", (float) 1.0);
				}

				// succeeded in the download, proceed to update
				update();

			}
			catch( IOException e ){

				if (listener != null) {
					listener.onUpdateFirmware(35, 0);
				}
				outputLogReturnFunction("updateFirmware_download", 35);
			}
			finally {
				try { if (downloadFirmwareIS != null) downloadFirmwareIS.close(); } catch (IOException e) { }
				try { if (firmwareImageOutputStream != null) firmwareImageOutputStream.close(); } catch (IOException e) { }
				if (con != null) con.disconnect();
			}
		}

		private void update() {
			new Thread(new Runnable() {
				@Override
				public void run() { updateMain(); }
			}).start();

		}

		private void updateMain() {
			int errStatus;

			outputLogCallFunction("updateFirmware_update");

			byte[] fwImage = firmwareImage;

			RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(fwImage);
			if (rcxHeaderAnalyzer == null) {
				if (listener != null) {
					listener.onUpdateFirmware(43, 0);
				}

				outputLogReturnFunction("updateFirmware_update", 43);
				return;
			}

			boolean[] forceFlag = {true};
			String targetVersion = "";

			int validateRsult = TMUtilityFirmwareUpdater.checkFirmwareInfo(rcxHeaderAnalyzer, currentFirmwareInfo.getJson(), targetVersion, forceFlag);
			if (validateRsult != 0) {
				if (listener != null) {
					listener.onUpdateFirmware(validateRsult, 0);
				}
				outputLogReturnFunction("updateFirmware_update", validateRsult);
				return;
			}

			if (listener != null) {
				listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 0);
			}

			ArrayList<Map> PrinterUnits = FirmwareInfo.makePrinterUnits(currentFirmwareInfo.getJson());
			if (PrinterUnits == null) {
				if (listener != null) {
					listener.onUpdateFirmware(43, 0);
				}

				outputLogReturnFunction("updateFirmware_update", 43);
				return;
			}

			int[] maxWaitTime = new int[1];
			int[] writeRstult = {255};
			ByteArrayOutputStream writeImage = FirmwareUpdater.createWriteImage(fwImage, rcxHeaderAnalyzer, PrinterUnits, maxWaitTime, writeRstult);

			if (writeRstult[0] != 0) {

				if (listener != null) {
					listener.onUpdateFirmware(writeRstult[0], 0);
				}
				outputLogReturnFunction("updateFirmware_update", writeRstult[0]);
				return;
			}

			ProgressMonitor monitor = new ProgressMonitor();
			monitor.start();

			errStatus = nativeEpos2WriteFirmwareImage(mPrinterHandle, writeImage.toByteArray(), false);
			monitor.stopMonitor();
			if (errStatus != 0) {

				int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(errStatus);

				if (listener != null) {
					listener.onUpdateFirmware(code, 0);
				}
				outputLogReturnFunction("updateFirmware_update", code);
				return;
			}

			// Updating finished
			if (listener != null) {
				listener.onFirmwareUpdateProgress("Sending firmware image.", (float) 1.0);
			}

			if (listener != null) {
				listener.onUpdateFirmware(0, maxWaitTime[0]);
			}

			outputLogReturnFunction("updateFirmware_update", 0);
		}

		class ProgressMonitor extends Thread {
			volatile boolean isMonitor = false;
			volatile boolean isStopped = false;
			long dummyPrintHandler = 1;

			public void run() {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}

				startMonitor();
			}

			public void startMonitor() {
				isMonitor = true;
				try {
					while (isMonitor && !isStopped) {
						int p = nativeEpos2WriteFirmwareImage(dummyPrintHandler, null, true);
						float floatProgress = (float) p / 1000 / 1000;
						if (listener != null) {
							listener.onFirmwareUpdateProgress("Sending firmware image.", (float) floatProgress);
						}
						sleep(1000);
					}
				} catch (InterruptedException e) {
					stopMonitor();
				} finally {
					stopMonitor();
				}
			}

			public void stopMonitor() {
				isStopped = true;
				isMonitor = false;
			}
		}
	}


	class VerifyUpdateMain extends Thread {

		 // Update status
		 private static final int UPDATESTATUS_SUCCESS            = 0;
		 private static final int UPDATESTATUS_DIFFERNET_VERSION  = 1;


		 FirmwareUpdateListener listener = null;
		 FirmwareInfo currentFirmwareInfo;
		 FirmwareInfo targetFirmwareInfo;

		 VerifyUpdateMain(FirmwareInfo targetFirmwareInfo, FirmwareUpdateListener listener) throws Epos2Exception {
             if (listener == null || targetFirmwareInfo == null){
                 throw new Epos2Exception(Epos2Exception.ERR_PARAM);
             }
             this.listener = listener;
             this.targetFirmwareInfo = targetFirmwareInfo;

        }


		// Get firmware type from firmware image
		private int getFirmwareFileType(byte[] fwData) {
			if (fwData == null) {
				outputLogReturnFunction("verifyUpdate_getFirmwareFileType", 255);				
				return -3;
			}
			byte[] fwImage = fwData;
			RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(fwImage);
			if (rcxHeaderAnalyzer == null) {
				outputLogReturnFunction("verifyUpdate_getFirmwareFileType", 255);				
				return -3;
			}
			int outFileType = -3;
			if (rcxHeaderAnalyzer.get("E", "2").equals("1000") || rcxHeaderAnalyzer.get("E", "2").equals("1010")) {
				outFileType = FIRMWARE_FILE_EFX;
			}
			else if (rcxHeaderAnalyzer.get("E", "2").equals("1100")) {
				outFileType = FIRMWARE_FILE_MOT;
			}
			return outFileType;
		}


		// Return update status comparing firmware information and firmware image
		private int getUpdateStatusMot(byte[] fwData, String getPrinterFirmVersion) {
			if (fwData == null || getPrinterFirmVersion == null) {
				return UPDATESTATUS_DIFFERNET_VERSION;				
			}
			RcxHeaderAnalyzer rcxHeaderAnalyzer;
			int status = UPDATESTATUS_SUCCESS;
			rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(fwData);
			if (rcxHeaderAnalyzer == null) {
				return UPDATESTATUS_DIFFERNET_VERSION;
			}

			String mainVersion = rcxHeaderAnalyzer.get("E", "6.240.2");
			String subVersion = rcxHeaderAnalyzer.get("E", "6.240.4");
			//checking version
			if(mainVersion == null || subVersion == null ){
				status = UPDATESTATUS_DIFFERNET_VERSION;
			}
			else{
				String targetVersion = mainVersion + " " + subVersion;

				if( targetVersion != null && targetVersion.equals(getPrinterFirmVersion)){
						status = UPDATESTATUS_SUCCESS; // same version
				}
				else
				{
					status = UPDATESTATUS_DIFFERNET_VERSION;// different version
				}
			}
			return status;
		}


		 public void run(){
			int errStatus;

			outputLogCallFunction("verifyUpdate_main");

			// A downloaded firmware image is required for the verification
			if (currentImagesFirmwareInfo == null || firmwareImage == null) {
	            if (listener != null) {
					listener.onUpdateVerify(39);
	            }
				outputLogReturnFunction("verifyUpdate_main", 39);
				return;						
			}
			else{
	        	 // Match the firmware version that you selected at the time to download
                String targetVersion = targetFirmwareInfo.getVersion();
                String currentVersion = currentImagesFirmwareInfo.getVersion();

               if( !targetVersion.equals(currentVersion) ){
					if (listener != null) {
						listener.onUpdateVerify(42);
					}
					outputLogReturnFunction("verifyUpdate_main", 42);
				   return;
			   }
			}

			// Acquire the firmware information to be updated
			String[] infoStr = {"temp"};

			errStatus = nativeEpos2GetFirmwareInformation(mPrinterHandle, 60000, infoStr);
			if (errStatus != 0) {
				if (listener != null) {
					int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(errStatus);
					listener.onUpdateVerify(code);
					outputLogReturnFunction("verifyUpdate_main", code);
					return;
				}
			}

			String firmwareInfoJson = infoStr[0];

			try {
				currentFirmwareInfo = new FirmwareInfo(firmwareInfoJson);
			} catch (Epos2Exception e) {
				if (listener != null) {
					listener.onUpdateVerify(37);
				}
				outputLogReturnFunction("verifyUpdate_main", 37);
				return;
			}

			// Compatibility confirmation
			int fwtype = getFirmwareFileType(firmwareImage);
			if(fwtype == FIRMWARE_FILE_EFX){ // type is rcx
				RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(firmwareImage);
				if (rcxHeaderAnalyzer == null) {
					if (listener != null) {
						listener.onUpdateVerify(43);
					}
					outputLogReturnFunction("verifyUpdate_main", 43);
					return;
				}

				boolean[] forceFlag = {true};
				int chkFirmInfo = TMUtilityFirmwareUpdater.checkFirmwareInfo(rcxHeaderAnalyzer, currentFirmwareInfo.getJson(), targetFirmwareInfo.getVersion(), forceFlag);

	            if( chkFirmInfo != 0 ){
	                if (listener != null) {
	                    listener.onUpdateVerify(chkFirmInfo);
	                }
					outputLogReturnFunction("verifyUpdate_main", chkFirmInfo);
	                return;
	            }

	            // Get the areas that still require an update
	            List<Pair<Integer, FirmwareUpdater.UpdateRequiredType>>		updater = TMUtilityFirmwareUpdater.enumUpdateAreas(rcxHeaderAnalyzer, currentFirmwareInfo.getJson() );

	            if( updater.isEmpty() == true  ){

	                if (listener != null) {
                       listener.onUpdateVerify(43);
	                }
					outputLogReturnFunction("verifyUpdate_main", 43);
	                return;
	            }

	            boolean needUpdateStatus = false;
	            boolean needRetryUpdateStatus = false;
	            Iterator<Pair<Integer, FirmwareUpdater.UpdateRequiredType>>		updaterItr = updater.iterator();
	            while( updaterItr.hasNext() ){
	                Pair<Integer, FirmwareUpdater.UpdateRequiredType> targetItem = updaterItr.next();
	                if( targetItem.second == FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED_WITH_REPEAT ){
	                    needRetryUpdateStatus = true;
	                }
	                else if( (targetItem.second == FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED) ){
	                    needUpdateStatus = true;
	                }
	            }

	            if (needRetryUpdateStatus == true) {                                // Re-update of the same firmware is required
	                if (listener != null) {
	                    listener.onUpdateVerify(45);
	                }
					outputLogReturnFunction("verifyUpdate_main", 45);
	            }
	            else if (needUpdateStatus == true) {                                // The printer firmware differs from the image
	                if (listener != null) {
                       listener.onUpdateVerify(42);
	                }
					outputLogReturnFunction("verifyUpdate_main", 42);
	            }
	            else {// No area requires an update, verification complete
	                if (listener != null) {
		                listener.onUpdateVerify(0);
	                }
                    outputLogReturnFunction("verifyUpdate_main", 0);
	            }
			}
			else
			{
				if(fwtype == FIRMWARE_FILE_MOT){

	            // A function to check the contents and compatibility of firmware files
	                int validateResult=FirmwareUpdate.validateFirmware(firmwareImage, currentFirmwareInfo, null);

	                if( validateResult != 0 )
	                {
	                    if (listener != null) {
			                listener.onUpdateVerify(validateResult);
	                     }
						 outputLogReturnFunction("verifyUpdate_main", validateResult);
	                }
	                else
	                {         

				         // Compare the printer firmware version with the image version
				         int updateStatus = getUpdateStatusMot(firmwareImage, currentFirmwareInfo.getVersion());
				         if (updateStatus == UPDATESTATUS_SUCCESS) {
		                    if (listener != null) {
			                     listener.onUpdateVerify(0);
	  	                    }
							 outputLogReturnFunction("verifyUpdate_main", 0);
				         }
				         else {// different version

				         	if (listener != null) {
	                            listener.onUpdateVerify(42);
	                        }
							outputLogReturnFunction("verifyUpdate_main", 42);
				         }
	                }
				}
				else{

				if (listener != null) {
                   listener.onUpdateVerify(42);
                }

				outputLogReturnFunction("verifyUpdate_main", 42);
				}

			}
		}

	}


   class VerifyUpdateWithUrlMain extends Thread {

       FirmwareUpdateListener listener = null;
       FirmwareInfo currentFirmwareInfo;

       URL firmImageUrl;

       VerifyUpdateWithUrlMain(URL url, String user, String password, FirmwareUpdateListener listener) throws Epos2Exception {
           if (listener == null || url == null || user == null || password == null){
               throw new Epos2Exception(Epos2Exception.ERR_PARAM);
           }
           this.listener = listener;
           this.firmImageUrl = url;
       }


       public void run(){
           int errStatus;

           outputLogCallFunction("verifyUpdate_main");

           // A downloaded firmware image is required for the verification
           if (currentImagesFirmwareUrl == null || firmwareImage == null) {
               if (listener != null) {
                   listener.onUpdateVerify(39);
               }
               outputLogReturnFunction("verifyUpdate_main", 39);
               return;
           }
           else{
               // Match the URL that was used at the time to download
               if( !firmImageUrl.equals(currentImagesFirmwareUrl)  ){
                   if (listener != null) {
                       listener.onUpdateVerify(42);
                   }
                   outputLogReturnFunction("verifyUpdate_main", 42);
                   return;
               }
           }

           // Acquire the firmware information to be updated
           String[] infoStr = {"temp"};

           errStatus = nativeEpos2GetFirmwareInformation(mPrinterHandle, 60000, infoStr);
           if (errStatus != 0) {
               if (listener != null) {
                   int code = FirmwareUpdate.convertEpos2exToEpos2CallbackCode(errStatus);
                   listener.onUpdateVerify(code);
                   outputLogReturnFunction("verifyUpdate_main", code);
                   return;
               }
           }

           String firmwareInfoJson = infoStr[0];

           try {
               currentFirmwareInfo = new FirmwareInfo(firmwareInfoJson);
           } catch (Epos2Exception e) {
               if (listener != null) {
                   listener.onUpdateVerify(37);
               }
               outputLogReturnFunction("verifyUpdate_main", 37);
               return;
           }

           RcxHeaderAnalyzer rcxHeaderAnalyzer = FirmwareUpdate.getRcxHeaderAnalyzer(firmwareImage);
           if (rcxHeaderAnalyzer == null) {
               if (listener != null) {
                   listener.onUpdateVerify(43);
               }
               outputLogReturnFunction("verifyUpdate_main", 43);
               return;
           }

           boolean[] forceFlag = {true};
           String targetVersion = "";

           // Update status
           int chkFirmInfo = TMUtilityFirmwareUpdater.checkFirmwareInfo(rcxHeaderAnalyzer, currentFirmwareInfo.getJson(), targetVersion, forceFlag);

           if( chkFirmInfo != 0 ){
               if (listener != null) {
                   listener.onUpdateVerify(chkFirmInfo);
               }
               outputLogReturnFunction("verifyUpdate_main", chkFirmInfo);                  
               return;
           }


           // Get update information
           List<Pair<Integer, FirmwareUpdater.UpdateRequiredType>>		updater = TMUtilityFirmwareUpdater.enumUpdateAreas(rcxHeaderAnalyzer, currentFirmwareInfo.getJson() );

           if( updater.isEmpty() == true  ){

               if (listener != null) {
                   listener.onUpdateVerify(43);
               }
               outputLogReturnFunction("verifyUpdate_main", 43);
               return;
           }

           boolean needUpdateStatus = false;
           boolean needRetryUpdateStatus = false;
           Iterator<Pair<Integer, FirmwareUpdater.UpdateRequiredType>>		updaterItr = updater.iterator();
           while( updaterItr.hasNext() ){
               Pair<Integer, FirmwareUpdater.UpdateRequiredType> targetItem = updaterItr.next();
               if( targetItem.second == FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED_WITH_REPEAT ){
                   needRetryUpdateStatus = true;
               }
               else if( (targetItem.second == FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED) ){
                   needUpdateStatus = true;
               }
           }

           if (needRetryUpdateStatus == true) {                              // Re-update of the same firmware is required
               if (listener != null) {
                   listener.onUpdateVerify(45);
               }
               outputLogReturnFunction("verifyUpdate_main", 45);
           }
           else if (needUpdateStatus == true) {                      // The printer firmware differs from the image
               if (listener != null) {
                   listener.onUpdateVerify(42);
               }
               outputLogReturnFunction("verifyUpdate_main", 42);
           }
           else {                    // No area requires an update, verification complete
               if (listener != null) {
                   listener.onUpdateVerify(0);
               }
               outputLogReturnFunction("verifyUpdate_main", 0);
           }
       }

   }


    class InnerThread extends Thread {
        Printer mPrn = null;
        Object mListener = null;
        long mHandle = 0;
        int mTimeout = 0;
        int mType = 0;
        int[] mTypes = null;
        int[] mValues = null;

        public InnerThread(Printer prn, Object listener, long handle, int timeout, int type, int[] types, int[] values) {
            mPrn = prn;
            mListener = listener;
            mHandle = handle;
            mTimeout = timeout;
            mType = type;
            if (types != null) {
                mTypes = new int[types.length];
                try {
                    System.arraycopy(types, 0, mTypes, 0, types.length);
                } catch (Exception e) {
                    mTypes = null;
                }
            }
            if (values != null) {
                mValues = new int[values.length];
                try {
                    System.arraycopy(values, 0, mValues, 0, values.length);
                } catch (Exception e) {
                    mValues = null;
                }
            }
        }
    }


    protected native int nativeEpos2WriteFirmwareImage(long printerId, byte[] firmwareImage, boolean progress);

    protected native int nativeEpos2WriteFirmwareImageMOT(long printerId, byte[] firmwareImage, boolean progress);

    protected native int nativeEpos2GetFirmwareInformation(long handle, int time, String[] firmwareInfo);

    protected native int nativeEpos2CreateHandle(int deviceType, int printerLang, long[] handle);
    
    protected native int nativeEpos2DestroyHandle(long handle);
    
    protected native int nativeEpos2Connect(long handle, String target, long timeout, Object context);
    
    protected native int nativeEpos2Disconnect(long handle);
    
    protected native int nativeEpos2SendData(long handle, long timeout, String printJobId, int mode);

    protected native int nativeEpos2RequestPrintJobStatus(long handle, String printJobId);
    
    protected native int nativeEpos2AddHLine(long handle, long x1, long x2, int style);
    
    protected native int nativeEpos2AddVLineBegin(long handle, long x, int style, int[] lineId);
    
    protected native int nativeEpos2AddVLineEnd(long handle, int lineId);
    
    protected native int nativeEpos2AddSound(long handle, int pattern, long repeat, long cycle);
    
    protected native int nativeEpos2AddFeedPosition(long handle, int position);
    
    protected native int nativeEpos2AddLayout(long handle, int type, long width, long height, 
        long marginTop, long marginBottom, long offsetCut, long offsetLabel);
    
    protected native int nativeEpos2AddRotateBegin(long handle);
    
    protected native int nativeEpos2AddRotateEnd(long handle);
    
    protected native int nativeEpos2GetLogoList(long handle,
        Vector<LogoKeyCode> logoList);
    
    protected native int nativeEpos2RegisterLogo(long handle, long key1, long key2,
                                                 byte[] image, long x, long y,
                                                 long width, long height,
                                                 long color, long mode,
                                                 int halftone,
                                                 int linear, int matrix,
                                                 double brightness);

    protected native int nativeEpos2UnregisterLogo(long handle, long key1, long key2);
    
    protected native int nativeEpos2UnregisterAllLogo(long handle);

    protected native int nativeEpos2ForceCommand(long handle, byte[] command, int timeout);

    protected native int nativeEpos2ForceStopSound(long handle, int timeout);

    protected native PrinterStatusInfo nativeEpos2GetStatus(long handle);

    protected native String nativeEpos2GetAdmin(long handle);

    protected native String nativeEpos2GetLocation(long handle);

    protected native int nativeEpos2GetMaintenanceCounter(long handle, int timeout, int type, int[] value);

    protected native int nativeEpos2ResetMaintenanceCounter(long handle, int timeout, int type);

    protected native int nativeEpos2GetPrinterSetting(long handle, int timeout, int type, int[] value);

    protected native int nativeEpos2SetPrinterSetting(long handle, int timeout, int[] type, int[] value);

    protected native int nativeEpos2GetPrinterInformation(long handle, int timeout);

    protected native int nativeEpos2VerifyPassword(long handle, int timeout, String administratorPassword);

    protected native int nativeEpos2GetPrinterSettingEx(long handle, int timeout);

    protected native int nativeEpos2SetPrinterSettingEx(long handle, int timeout, String setting);

    protected native PrinterNetworkStatusInfo nativeEpos2GetNetworkStatus(long handle, int timeout);

    protected native int nativeEpos2GetPrinterMode(long handle);

    protected native String nativeEpos2GetPrinterBootId(long handle);

}
