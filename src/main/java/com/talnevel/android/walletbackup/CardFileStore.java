/*
 * Persists the card map in one app-private file as two JSON texts written back to back. The first
 * is an object mapping each category name to an array of card objects, and the second is an array
 * of category names giving their order. saveCards takes that order from the repository's category
 * list. loadCards rebuilds a LinkedHashMap in the same order, turning each array element into a
 * Card.
 */
package com.talnevel.android.walletbackup;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CardFileStore implements Serializable {
    private Context context;
    private String fileName;

    public CardFileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Returns an empty map when the file does not exist, and the repository treats that as a first
     * run.
     */
    public LinkedHashMap loadCards() throws IOException, JSONException {
        BufferedReader reader = null;
        LinkedHashMap cardsByCategory = new LinkedHashMap();
        try {
            FileInputStream in = context.openFileInput(fileName);
            reader = new BufferedReader(
                    new InputStreamReader(in));
            StringBuilder jsonString = new StringBuilder();
            String line = null;

            // readLine drops line breaks, so the text parsed below contains none.
            while ((line = reader.readLine()) != null) {
                jsonString.append(line);
            }

            // The file holds the cards object followed directly by the ordered category array
            JSONObject cardsJson = (JSONObject) new JSONTokener(jsonString.toString()).nextValue();

            // Re-serializing the parsed object gives the text saveCards wrote with the same
            // toString call, so its length is the offset where the category array starts. This
            // holds only when the file's object part matches that serialization exactly.
            int index = cardsJson.toString().length();

            JSONArray categoryNamesJson = (JSONArray) new JSONTokener(jsonString.toString().substring(index)).nextValue();

            for (int i = 0; i < categoryNamesJson.length(); i++) {
                // Each listed name must have an array in the object, or getJSONArray throws
                // JSONException.
                JSONArray categoryCardsJson = cardsJson.getJSONArray(categoryNamesJson.optString(i));
                ArrayList<Card> categoryCards = new ArrayList();
                for (int j = 0; j < categoryCardsJson.length(); j++) {
                    categoryCards.add(new Card(categoryCardsJson.getJSONObject(j)));
                }
                cardsByCategory.put(categoryNamesJson.optString(i), categoryCards);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        return cardsByCategory;
    }

    public void saveCards(LinkedHashMap cardsByCategory) throws IOException, JSONException {

        JSONObject cardsJson = new JSONObject();

        JSONArray categoryNamesJson = new JSONArray();
        // Only names in this list are written, in its order. Map entries under other names are
        // left out, and a listed name with no entry gets an empty array.
        ArrayList<String> categories = CardRepository.getInstance(context).getCategories();

        for (String category : categories) {
            categoryNamesJson.put(category);
            JSONArray categoryCardsJson = new JSONArray();
            ArrayList<Card> cards = (ArrayList<Card>) cardsByCategory.get(category);
            if (cards != null) {
                for (int i = 0; i < cards.size(); i++) {
                    JSONObject jsonObject = cards.get(i).toJson();
                    categoryCardsJson.put(jsonObject);
                }
            }
            cardsJson.put(category, categoryCardsJson);
        }
        Writer writer = null;

        try {
            // MODE_PRIVATE truncates an existing file, so each save replaces the whole content.
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(out);
            try {
                writer.write(cardsJson.toString());
                // The two texts have no separator between them; loadCards finds the split by
                // length.
                writer.write(categoryNamesJson.toString());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            if (writer != null) {
                writer.close();
            }
        }

    }

}
