/*
 * Stand-in for com.starmicronics.stario.PortInfo of Star's StarIO library (the served jar is not
 * used, see StarIOPort): a printer found by StarIOPort.searchPrinter: its port name ("TCP:...",
 * "BT:...", "USB:..."), MAC address and model name.
 */
package com.starmicronics.stario;

public class PortInfo {

    private final String portName;
    private final String macAddress;
    private final String modelName;

    public PortInfo(String portName, String macAddress, String modelName) {
        this.portName = portName;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public String getPortName() {
        return portName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModelName() {
        return modelName;
    }
}
