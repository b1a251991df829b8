/*
 * Process-wide store of cards grouped by category. It keeps a LinkedHashMap from category name to
 * card list, plus a separate list of names that sets display and save order. The constructor loads
 * the password file into PasswordInfo, then loads the cards through CardFileStore, and seeds three
 * empty default categories when nothing was loaded. Category edits and card removals save at once
 * through saveCards. addCard and moveCardToCategory change memory only, so a later saveCards call
 * is needed to persist them.
 */
package com.talnevel.android.walletbackup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class CardRepository {
	
	/**
	 * Built lazily by getInstance and null until then.
	 */
	private static CardRepository instance = null;
	private Context context;
	/**
	 * Keys are category names and values are ArrayList<Card>. Its iteration order can differ from
	 * categories after a rename.
	 */
	private LinkedHashMap cardsByCategory = new LinkedHashMap();
	/**
	 * Shared by reference with the pager adapter and the category list screen, so changes made
	 * here show there.
	 */
	private ArrayList categories = new ArrayList();
	private String selectedCategory = "";
	private CardFileStore fileStore;

	/**
	 * Any load failure is logged and swallowed. If loadCards throws, cardsByCategory and
	 * categories stay empty.
	 */
	CardRepository(Context context) {

		this.context = context;
		fileStore = new CardFileStore(this.context, "card.json");


        try {
            String passwordFileName = "password.json";

            // Runs before the cards load, so an exception from it leaves the cards unloaded and
            // both collections empty.
            loadPassword(passwordFileName);

            this.cardsByCategory = fileStore.loadCards();
            // An empty result also covers a missing file, so a first run gets the three default
            // categories with no cards. These defaults are not written to the file until something
            // saves.
            if (cardsByCategory.isEmpty()) {
                cardsByCategory = new LinkedHashMap();
                this.categories.add("Credit cards");
                this.categories.add("Identification");
                this.categories.add("Other cards");
                for (int i = 0; i < categories.size(); i++) {
                    ArrayList cards = new ArrayList();
                    cardsByCategory.put(categories.get(i), cards);
                }
            } else {
                // Otherwise the names come from the map's keys, in file order.
                populateCategories();
            }
        } catch(Exception e) {
            Log.e("CarLab", "Error loading cards:", e);

        }
	}

	public static CardRepository getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context rather than the caller's context. Once the instance
			// exists, later calls ignore their argument.
			instance = new CardRepository(context.getApplicationContext());
		}
		return instance;
	}

	public static CardRepository getExistingInstance() {
		return instance;
	}

    /**
     * Reads a flat JSON object. Only the "password", "email" and "salt" string values reach
     * PasswordInfo, and other keys are skipped. A missing file leaves them unset.
     */
    private void loadPassword(String passwordFileName) throws IOException {
       BufferedReader reader = null;

        try {
            FileInputStream passwordIn = context.openFileInput(passwordFileName);
            reader = new BufferedReader(
                    new InputStreamReader(passwordIn));
            JsonReader jsonPasswordReader = new JsonReader(reader);
            jsonPasswordReader.beginObject();
            while(jsonPasswordReader.hasNext()){
                String name = jsonPasswordReader.nextName();

                if(name.equals("password")) {
                   String password =  jsonPasswordReader.nextString();
                    PasswordInfo.getInstance().setPassword(password);
                }else if(name.equals("email")) {
                    String email = jsonPasswordReader.nextString();
                    PasswordInfo.getInstance().setReminder(email);
                }else if(name.equals("salt")) {
                    String salt = jsonPasswordReader.nextString();
                    PasswordInfo.getInstance().setSalt(salt);
                }else {
                    jsonPasswordReader.skipValue();
                }
            }


            jsonPasswordReader.endObject();
            if(jsonPasswordReader != null){
                jsonPasswordReader.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Scans categories in map order and returns the first card whose id equals the argument, or
     * null when none matches.
     */
    public Card findCardById(UUID id) {

        Card card = null;
        for (Object categoryObject: cardsByCategory.keySet()) {
            ArrayList<Card> cards = (ArrayList<Card>) cardsByCategory.get(categoryObject);
            for (Card eachCard:cards) {
                if(eachCard.getId().equals(id)){
                    card = eachCard;
                    return card;
                }
            }
        }
        return card;
    }

    public LinkedHashMap getCardsByCategory() {
        return cardsByCategory;
    }

    /**
     * The card's category must already be a key, because the list is used without a null check.
     * This change is not saved here.
     */
    public void addCard(Card card) {
        String category = card.getCategory();
        ArrayList<Card> cardsFromCategory = (ArrayList<Card>) this.cardsByCategory.get(category);
        cardsFromCategory.add(card);
    }

    /**
     * Does nothing unless both the target and the card's current category exist. The card is added
     * to the target before it leaves the source, and nothing is saved.
     */
    public void moveCardToCategory(Card card, String targetCategory) {
        ArrayList<Card> destinationCategory = (ArrayList<Card>) this.cardsByCategory.get(targetCategory);
        ArrayList<Card> sourceCategory = (ArrayList<Card>) this.cardsByCategory.get(card.getCategory());
        if(destinationCategory != null && sourceCategory != null){
            card.setCategory(targetCategory);
            destinationCategory.add(card);
            sourceCategory.remove(card);
        }

    }

    /**
     * Drops the category's cards along with its name, then writes the file.
     */
    public void removeCategory(String category) {

        if(this.cardsByCategory.keySet().contains(category)){
            this.cardsByCategory.remove(category);
        }
        removeCategoryName(category);

        saveCards();
    }

    public void renameCategory(String oldCategory, String newCategory) {

        // oldCategory must be a key, because its list is used without a null check.
        ArrayList<Card> cards = (ArrayList<Card>) this.cardsByCategory.get(oldCategory);
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setCategory(newCategory);
        }
        // Removing and re-adding the entry moves it to the end of the map's order. The name list
        // keeps its place through replaceCategoryName, and saving follows that list.
        this.cardsByCategory.remove(oldCategory);
        this.cardsByCategory.put(newCategory, cards);

        replaceCategoryName(oldCategory, newCategory);
        saveCards();

    }

    public ArrayList getCategories() {
        return categories;
    }

    public void removeCard(Card card) {
        String category = card.getCategory();
        ArrayList<Card> cards = (ArrayList<Card>) this.cardsByCategory.get(category);
        // Saves only when the card's category exists and holds at least one card. remove matches
        // the card by equals.
        if(cards != null && cards.size() != 0) {
            cards.remove(card);
           saveCards();
        }

    }

    /**
     * If the name is already present, its cards are replaced by an empty list and the name is
     * listed a second time.
     */
    public void addCategory(String category) {
        ArrayList<Card> cards = new ArrayList<Card>();
        cardsByCategory.put(category, cards);
        addCategoryName(category);
        saveCards();
    }

    /**
     * Example: with [A, B, C], renaming B to X inserts X at index 1, giving [A, X, B, C], and
     * removing B then leaves [A, X, C]. oldCategory must be in the list, since indexOf would give
     * -1 and add at -1 throws IndexOutOfBoundsException.
     */
    public void replaceCategoryName(String oldCategory, String newCategory){
        int oldCategoryIndex = this.categories.indexOf(oldCategory);
        this.categories.add(oldCategoryIndex, newCategory);
        this.categories.remove(oldCategory);
    }

    public void removeCategoryName(String category) {
        if(this.categories.contains(category)){
            this.categories.remove(category);
        }
    }

    /**
     * Appends the map's keys in iteration order without clearing the list first.
     */
    public void populateCategories() {
        Set entries = cardsByCategory.entrySet();

        for (Object categoryObject: entries) {
            Map.Entry entry = (Map.Entry) categoryObject;
            categories.add(entry.getKey().toString());
        }
    }

    public void addCategoryName(String category){
        this.categories.add(category);
    }

    /**
     * Returns the cards whose number or name contains the query, ignoring case, in category order.
     * Each card is added at most once, a card with both fields null never matches, and an empty
     * query matches every other card.
     */
    public ArrayList searchCards(String query) {

        Set categorySet = cardsByCategory.keySet();

        ArrayList cards = new ArrayList();
        for (Object categoryObject :categorySet ) {
            ArrayList<Card> cardsFromTheCategory = (ArrayList<Card>) cardsByCategory.get(categoryObject);
            for (int j = 0; j < cardsFromTheCategory.size(); j++) {
                if ((cardsFromTheCategory.get(j).getNumber() != null &&
                cardsFromTheCategory.get(j).getNumber().toLowerCase()
                        .contains(query.toLowerCase()))
                        || (cardsFromTheCategory.get(j).getName() != null &&
                                cardsFromTheCategory.get(j).getName().toLowerCase()
                                        .contains(query.toLowerCase()))) {
                    cards.add(cardsFromTheCategory.get(j));
                }
            }
        }
        return cards;
    }

    /**
     * Logs and returns false when writing fails. The in-memory state is left as it is either way.
     */
    public boolean saveCards() {
        try {
            fileStore.saveCards(cardsByCategory);
            Log.d("CarLab", "cards saved to file");
            return true;
        } catch(Exception e) {
            Log.d("CarLab", "Error saving cards:", e);
            return false;
        }
    }

    /**
     * Writes the three PasswordInfo values to password.json in the flat form loadPassword reads.
     * Any failure is printed and swallowed.
     */
    public void savePassword() {
        Writer writer = null;

        JSONObject jsonPassword = new JSONObject();
        try {
            jsonPassword.put("password", PasswordInfo.getInstance().getPassword());
            jsonPassword.put("email", PasswordInfo.getInstance().getReminder());
            jsonPassword.put("salt", PasswordInfo.getInstance().getSalt());

            FileOutputStream out = context.openFileOutput("password.json", Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            try{
                writer.write(jsonPassword.toString());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setSelectedCategory(String category) {
        this.selectedCategory = category;
    }
    public String getSelectedCategory() {
        return this.selectedCategory;
    }

}
