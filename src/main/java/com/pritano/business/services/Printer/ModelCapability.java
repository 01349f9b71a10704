package com.pritano.business.services.Printer;

import com.starmicronics.starioextension.StarIoExt;

import java.util.HashMap;
import java.util.Map;

/**
 * The Star printer models a saved printer's model index can name, with the command emulation
 * each one understands and the port settings StarIOPort needs to open it. Printers found by the
 * search are saved as TSP100 (index 2), the desktop model the app sets up.
 * <p>
 * Epson printers keep their Epson series constant in the same model index field, and callers ask
 * for the emulation before they branch on the printer kind, so an index that is not a Star model
 * here answers with the TSP100 entry instead of failing; only the Star path uses the answer.
 */
public class ModelCapability {

    private static final int MPOP = 0;
    private static final int FVP10 = 1;
    private static final int TSP100 = 2;
    private static final int TSP650II = 3;
    private static final int TSP700II = 4;
    private static final int TSP800II = 5;
    private static final int SP700 = 6;
    private static final int SM_S210I = 7;
    private static final int SM_S220I = 8;
    private static final int SM_S230I = 9;
    private static final int SM_T300I = 10;
    private static final int SM_T400I = 11;
    private static final int SM_L200 = 12;
    private static final int BSC10 = 13;
    private static final int SM_S210I_STARPRNT = 14;
    private static final int SM_S220I_STARPRNT = 15;
    private static final int SM_S230I_STARPRNT = 16;
    private static final int SM_T300I_STARPRNT = 17;
    private static final int SM_T400I_STARPRNT = 18;
    private static final int SM_L300 = 19;
    private static final int MC_PRINT2 = 20;
    private static final int MC_PRINT3 = 21;
    private static final int TUP500 = 22;

    /**
     * Desktop printers take empty port settings; the portable SM series take "mini" in their
     * ESC/POS mode and "Portable" in StarPRNT mode; the BSC10 takes "escpos".
     */
    private static final Map<Integer, ModelInfo> MODELS = new HashMap<>();

    static {
        MODELS.put(MPOP, new ModelInfo(StarIoExt.Emulation.StarPRNT, ""));
        MODELS.put(FVP10, new ModelInfo(StarIoExt.Emulation.StarLine, ""));
        MODELS.put(TSP100, new ModelInfo(StarIoExt.Emulation.StarGraphic, ""));
        MODELS.put(TSP650II, new ModelInfo(StarIoExt.Emulation.StarLine, ""));
        MODELS.put(TSP700II, new ModelInfo(StarIoExt.Emulation.StarLine, ""));
        MODELS.put(TSP800II, new ModelInfo(StarIoExt.Emulation.StarLine, ""));
        MODELS.put(SP700, new ModelInfo(StarIoExt.Emulation.StarDotImpact, ""));
        MODELS.put(SM_S210I, new ModelInfo(StarIoExt.Emulation.EscPosMobile, "mini"));
        MODELS.put(SM_S220I, new ModelInfo(StarIoExt.Emulation.EscPosMobile, "mini"));
        MODELS.put(SM_S230I, new ModelInfo(StarIoExt.Emulation.EscPosMobile, "mini"));
        MODELS.put(SM_T300I, new ModelInfo(StarIoExt.Emulation.EscPosMobile, "mini"));
        MODELS.put(SM_T400I, new ModelInfo(StarIoExt.Emulation.EscPosMobile, "mini"));
        MODELS.put(SM_L200, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(BSC10, new ModelInfo(StarIoExt.Emulation.EscPos, "escpos"));
        MODELS.put(SM_S210I_STARPRNT, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(SM_S220I_STARPRNT, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(SM_S230I_STARPRNT, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(SM_T300I_STARPRNT, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(SM_T400I_STARPRNT, new ModelInfo(StarIoExt.Emulation.StarPRNT, "Portable"));
        MODELS.put(SM_L300, new ModelInfo(StarIoExt.Emulation.StarPRNTL, "Portable"));
        MODELS.put(MC_PRINT2, new ModelInfo(StarIoExt.Emulation.StarPRNT, ""));
        MODELS.put(MC_PRINT3, new ModelInfo(StarIoExt.Emulation.StarPRNT, ""));
        MODELS.put(TUP500, new ModelInfo(StarIoExt.Emulation.StarLine, ""));
    }

    public static StarIoExt.Emulation getEmulation(int model) {
        return getModelInfo(model).emulation;
    }

    public static String getPortSettings(int model) {
        return getModelInfo(model).portSettings;
    }

    private static ModelInfo getModelInfo(int model) {
        ModelInfo modelInfo = MODELS.get(model);
        return modelInfo != null ? modelInfo : MODELS.get(TSP100);
    }

    private static class ModelInfo {
        private final StarIoExt.Emulation emulation;
        private final String portSettings;

        private ModelInfo(StarIoExt.Emulation emulation, String portSettings) {
            this.emulation = emulation;
            this.portSettings = portSettings;
        }
    }
}
