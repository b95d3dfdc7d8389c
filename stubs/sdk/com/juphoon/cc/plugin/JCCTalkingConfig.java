// Plain stand-in for the Juphoon RTC SDK class JCCTalkingConfig, for running the library's own code under
// Robolectric. It is not the real SDK: it keeps what it is given and records calls.
package com.juphoon.cc.plugin;

/**
 * Keeps the talking-window options as public fields that each setter only stores, with
 * setToolBarButtons keeping the very array it is passed rather than a copy, so what the library
 * configured can be read back.
 */
public class JCCTalkingConfig {
    /** The toolbar buttons the project maps its "selectBtns" names to. */
    public enum JCCToolBarButtons {
        JCCEndButton, JCCCameraButton, JCCMicButton, JCCSpeakerButton, JCCFlipButton,
        JCCScreenShareButton, JCCLocalRecordButton, JCCRemoteRecordButton, JCCChatButton,
        JCCCollaborationButton
    }

    public boolean showMinimized;
    public boolean showStatistic;
    public String toolBarBackground;
    public String topBarBackground;
    public String title;
    public boolean useThirdACD;
    public boolean showCancelSign;
    public boolean signFullScreen;
    public String remotePaintColor;
    public String localPaintColor;
    public boolean showShareCanvas;
    public boolean fullDisplayFunctionLayout;
    public String heldAudioPath;
    public JCCToolBarButtons[] toolBarButtons;

    public void setShowMinimized(boolean showMinimized) { this.showMinimized = showMinimized; }
    public void setShowStatistic(boolean showStatistic) { this.showStatistic = showStatistic; }
    public void setToolBarBackground(String toolBarBackground) { this.toolBarBackground = toolBarBackground; }
    public void setTopBarBackground(String topBarBackground) { this.topBarBackground = topBarBackground; }
    public void setTitle(String title) { this.title = title; }
    public void setUseThirdACD(boolean useThirdACD) { this.useThirdACD = useThirdACD; }
    public void setShowCancelSign(boolean showCancelSign) { this.showCancelSign = showCancelSign; }
    public void setSignFullScreen(boolean signFullScreen) { this.signFullScreen = signFullScreen; }
    public void setRemotePaintColor(String remotePaintColor) { this.remotePaintColor = remotePaintColor; }
    public void setLocalPaintColor(String localPaintColor) { this.localPaintColor = localPaintColor; }
    public void setShowShareCanvas(boolean showShareCanvas) { this.showShareCanvas = showShareCanvas; }
    public void setFullDisplayFunctionLayout(boolean fullDisplayFunctionLayout) { this.fullDisplayFunctionLayout = fullDisplayFunctionLayout; }
    public void setHeldAudioPath(String heldAudioPath) { this.heldAudioPath = heldAudioPath; }
    public void setToolBarButtons(JCCToolBarButtons[] toolBarButtons) { this.toolBarButtons = toolBarButtons; }
}
