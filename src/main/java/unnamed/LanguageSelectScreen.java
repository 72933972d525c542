package unnamed;

import com.badlogic.gdx.utils.Array;
import com.lannonia.UiButton;
import com.lannonia.UiList;
import com.lannonia.GameSettings;

/**
 * A screen that lists every supported language as a button and highlights the one currently
 * active.
 */
public class LanguageSelectScreen extends BaseScreen {
    private UiList itemList;
    private Array<UiButton> languageItems = new Array<>();

    public LanguageSelectScreen() {
        uiContext.loadPackage("res/language_select.fui");
        loadView("language_select/语言选择页面");
    }

    /**
     * Calling this closes the screen as a side effect before it reports that the screen is modal.
     */
    @Override
    public boolean isModal() {
        close();
        return true;
    }

    @Override
    protected void onShow() {
        UiButton closeBtn = (UiButton) findChild(new String[]{"closeBtn"});
        closeBtn.addDisposeListener((UiButton.ActionListener) sender -> close());
    }

    @Override
    protected void onInit() {
        setBackground(findChild(new String[]{"bg"}));
        itemList = (UiList) findChild(new String[]{"m_itemList"});
        // One item per entry in GameSettings.LANGUAGES. Choosing an item switches the language and
        // then redraws the highlight.
        for (String language : GameSettings.LANGUAGES) {
            UiButton item = createLanguageItem(language, sender -> {
                localization.setLanguage(language);
                refreshSelection();
            });
            languageItems.add(item);
        }
        refreshSelection();
    }

    private void refreshSelection() {
        // Nothing is updated when the current language is null, so any previous highlight stays in
        // place.
        String currentLang = uiContext.getLanguage();
        for (UiButton item : languageItems) {
            if (item != null) {
                if (currentLang != null) {
                    if (currentLang.equals(item.getName())) {
                        item.painter.setProperty("isSelect", "yes");
                    } else {
                        item.painter.setProperty("isSelect", "no");
                    }
                }
            }
        }
    }

    private UiButton createLanguageItem(String key, UiButton.ActionListener listener) {
        UiButton item = (UiButton) uiContext.uiPackage.createObject("language_select/语言选中按钮");
        item.addDisposeListener(listener);
        item.setTitle(key);
        // The name must equal the language key, because refreshSelection matches items against the
        // current language by name.
        item.setName(key);
        item.painter.setProperty("icon", key);

        itemList.addChild2(item);
        return item;
    }


}
