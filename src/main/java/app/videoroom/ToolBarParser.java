/*
 * Turns a comma-separated list of names into toolbar button values in the order given. Unknown
 * names are dropped silently, and a name listed twice yields two buttons.
 */
package app.videoroom;

import com.juphoon.cc.plugin.JCCTalkingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具栏配置解析器。将配置中的按钮名称字符串映射为 {@link JCCTalkingConfig.JCCToolBarButtons} 枚举。
 * <p>配置为 null 时返回默认按钮；配置为空白字符串时返回空数组。</p>
 */
public abstract class ToolBarParser {

    /**
     * 解析工具栏按钮配置。
     *
     * @param configsString 按钮名称，逗号分隔，如 "mic,camera,screenShare"
     * @return 按钮枚举数组
     */
    public static JCCTalkingConfig.JCCToolBarButtons[] parseButtons(String configsString) {
        if (configsString == null) {
            // The default set holds eight buttons; remote record and chat are the only mapped
            // buttons left out, so they appear only when named.
            return new JCCTalkingConfig.JCCToolBarButtons[]{
                    JCCTalkingConfig.JCCToolBarButtons.JCCEndButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCCameraButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCMicButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCSpeakerButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCFlipButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCScreenShareButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCLocalRecordButton,
                    JCCTalkingConfig.JCCToolBarButtons.JCCCollaborationButton
            };
        } else if (configsString.trim().isEmpty()) {
            // A string of only spaces counts as blank, so it turns off every button rather than
            // falling back to the defaults.
            return new JCCTalkingConfig.JCCToolBarButtons[0];
        } else {
            // Pieces are not trimmed, so "mic, camera" yields only the mic button because "
            // camera" matches no case; an empty piece, as in "mic,,flip", is likewise ignored.
            String[] config = configsString.split(",");
            List<JCCTalkingConfig.JCCToolBarButtons> buttons = new ArrayList<>();
            for (String c : config) {
                // Matching is exact and case-sensitive; "cooperation" maps to the collaboration
                // button and "record" to the local recording button.
                switch (c) {
                    case "end":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCEndButton);
                        break;
                    case "camera":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCCameraButton);
                        break;
                    case "mic":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCMicButton);
                        break;
                    case "screenShare":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCScreenShareButton);
                        break;
                    case "record":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCLocalRecordButton);
                        break;
                    case "remoteRecord":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCRemoteRecordButton);
                        break;
                    case "chat":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCChatButton);
                        break;
                    case "speaker":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCSpeakerButton);
                        break;
                    case "flip":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCFlipButton);
                        break;
                    case "cooperation":
                        buttons.add(JCCTalkingConfig.JCCToolBarButtons.JCCCollaborationButton);
                        break;
                }
            }
            // An input whose pieces all fail to match, such as "foo", returns an empty array, the
            // same as a blank string.
            return buttons.toArray(new JCCTalkingConfig.JCCToolBarButtons[0]);
        }
    }
}
