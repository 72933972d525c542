/*
 * Language picker window that builds one list button for each entry of GameSettings.LANGUAGES;
 * clicking a button calls player.changeLanguage and then re-marks which button is selected. Each
 * button's name is its language key, and refreshSelection compares that key with
 * screen.getLanguageCode() to set the painter's isSelect variable.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.UiScreenManager.GameSettings;

public class LanguageSelectScreen extends BaseMainWindow {
    private ListView itemList;
    private Array<Button2> languageItems = new Array<>();

    public LanguageSelectScreen() {
        screen.preloadScene("res/language_select.fui");
        loadLayout("language_select/语言选择页面");
    }

    @Override
    public boolean isModal() {
        detach();
        return true;
    }

    @Override
    protected void onShow() {
        Button2 closeBtn = (Button2) getChildByPath(new String[]{"closeBtn"});
        closeBtn.addActionListener((Button2.ActionListener) sender -> detach());
    }

    @Override
    protected void onInit() {
        setModalTarget(getChildByPath(new String[]{"bg"}));
        // itemList must be assigned before the loop, because createLanguageItem adds each new
        // button to it.
        itemList = (ListView) getChildByPath(new String[]{"m_itemList"});
        for (String language : GameSettings.LANGUAGES) {
            Button2 item = createLanguageItem(language, sender -> {
                player.changeLanguage(language);
                refreshSelection();
            });
            languageItems.add(item);
        }
        refreshSelection();
    }

    /**
     * Buttons whose name equals the current code get "yes" and all others get "no"; when the code
     * is null, nothing is changed and earlier marks stay.
     */
    private void refreshSelection() {
        String currentLang = screen.getLanguageCode();
        for (Button2 item : languageItems) {
            if (item != null) {
                if (currentLang != null) {
                    if (currentLang.equals(item.getName())) {
                        item.painter.setStringVariable("isSelect", "yes");
                    } else {
                        item.painter.setStringVariable("isSelect", "no");
                    }
                }
            }
        }
    }

    private Button2 createLanguageItem(String key, Button2.ActionListener listener) {
        Button2 item = (Button2) screen.resourceRegistry.createObjectByUrl("language_select/语言选中按钮");
        item.addActionListener(listener);
        item.setTitle(key);
        // The name holds the key that refreshSelection matches against the current language code.
        item.setName(key);
        item.painter.setStringVariable("icon", key);

        itemList.addChild2(item);
        return item;
    }


}
