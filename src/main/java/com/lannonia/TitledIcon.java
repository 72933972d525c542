/*
 * Builds a compound element from its children named "title", cast to TextLabel, and "icon". Titles
 * go to the label, and text changes go to the icon, falling back to the icon's original url.
 * handleEvent localizes the title from a TextEntry's per-language attributes. In mode 1 it can
 * also take the text from screen.commonText keyed by textKey.
 */
package com.lannonia;

import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.UiScreenManager.TextEntry;

/**
 * component to show a title and icon,
 * taken from the child nodes named "title" and "icon".
 */
public class TitledIcon extends UiElement {
	public TextLabel titleLabel;
	public UiElement iconImage;
	private String iconName;
	
	TextEntry localized;
	private String textKey;
	
	/**
	 * Returns the title label's current text, or null when there is no title child.
	 */
	public String detach(){
		if (titleLabel != null){
			return titleLabel.getText();
		}
		return null;
	}

	@Override
	void applyDisplayData(PackageItem item) {
		super.applyDisplayData(item);
		if (childrenByName != null && childrenByName.containsKey("title")) {
			// The "title" child must be a TextLabel, or this cast throws.
			titleLabel = (TextLabel) childrenByName.get("title");
		}
		if (childrenByName != null && childrenByName.containsKey("icon")) {
			iconImage = childrenByName.get("icon");
			// Remembered so a null content restores the icon's original image.
			iconName = iconImage.getUrl();
		}
	}

	@Override
	public void onTextChanged(String content) {
		if (iconImage != null){
			if (content != null)
				iconImage.onTextChanged(content);
			else if (iconName != null)
				iconImage.onTextChanged(iconName);
		}
	}

	@Override
	public void setTitle(String msg) {
		if (titleLabel != null){
			titleLabel.setText(msg);
			// With a localization entry present, the message becomes the lookup key and the entry
			// is re-applied at once.
			if (localized != null) {
				textKey = msg;
				//apply
				handleEvent(localized, false);
			}
		}
	}

	@Override
	public String getUrl() {
		return iconImage != null ? iconImage.getUrl() :null;
	}

	@Override
	public void applyConfig(ObjectData cfg) {
		super.applyConfig(cfg);
		if (cfg.component != null) {
			LabelData re = (LabelData) cfg.component;
			if (re.text != null) {
				setTitle(re.text);
				if (re.hasSize) {
					titleLabel.setColor(re.size);
				}
			}
			if (re.url != null) {
				onTextChanged(re.url);
			}

		}
	}
	
	@Override
	public boolean handleEvent(TextEntry tei, boolean gen) {
		
		if (tei == null) {
			tei = localized;
		} else {
			localized = tei;
			scheduleUpdateLater();
		}
		
		if (tei != null && titleLabel != null) {
			String lang = screen.getLanguageCode();
			String s = tei.attributes.get(lang);
			
			// Mode 1 prefers the shared common text for textKey when it has the current language.
			if (tei.mode == 1 && screen.commonText != null) {
				if (textKey != null) {
					ObjectMap<String, String> map = screen.commonText.get(textKey);
					if (map != null && map.containsKey(lang)) {
						s = map.get(lang);
					}
				}
			}
			
			if (s != null) {
				titleLabel.setFontName(screen.getFontKey());
				// Only mode 0 stores the looked-up string as the new key and raw text here.
				if (tei.mode == 0) {
					textKey = s;
					titleLabel.rawText = s;
				}
				titleLabel.text2 = null;
				// Labels with variables rebuild through detach instead of taking the text
				// directly.
				if (titleLabel.hasVariables && titleLabel.variables != null) {
					if (tei.mode == 1) {
						textKey = s;
						titleLabel.rawText = s;
					}
					titleLabel.detach();
				} else {
					titleLabel.setTextInternal(s);
				}
				return true;
			}
		}
		return false;
	}
}
