package com.pritano.business.view.PhoneOrder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for building a phone order. It implements the listener of every adapter it creates and
 * passes itself in as that listener, so clicks in the category, recipe, section, table, cart and
 * customer lists all arrive back here.
 */
public class CreateOrder extends MainDrawerActivity
		implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
		CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
		CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

	private ArrayList<Category> categoryModelArrayList = new ArrayList<>();
	private RecyclerView categoryRecyclerView, sectionsRecyclerView, bottomSectionRecyclerView, parentSectionRecyclerView;
	private ProgressBar categoryProgressBar, recipeProgressBar;
	private TextView notFoundTV;
	private boolean isSectionFound = false;
	private CreateOrderCategoryAdapter categoryAdapter;
	private CreateOrderRecipeAdapter recipeAdapter;
	private CreateOrderSectionAdapter sectionAdapter;
	private CreateOrderParentSectionAdapter parentSectionAdapter;
	private HashMap<String, String> merchantSession;
	private NetworkManager networkManager;
	/**
	 * Both start empty. MenuOption is sent, and menuType filters categories, only when
	 * deliveryTypeForCheckout is "DineIn".
	 */
	private String deliveryTypeForCheckout = "", menuType = "";
	private SessionManager session;
	private SearchView searchView;


	/**
	 * Method to get categories
	 */
	private void getCategories(String customerId, String deliveryType) {
		// The query is cleared only when it has text other than spaces. setQuery with false does
		// not submit, so no extra search fires during the reload.
		if (searchView != null) {
			if (searchView.getQuery().toString() != null && !searchView.getQuery().toString().trim().replace(" ", "").isEmpty()) {
				searchView.setQuery("", false);
			}
			searchView.clearFocus();
		}
		CreateOrder.this.hideKeyboard(CreateOrder.this);
		// Old categories, recipes and sections are emptied first so a failed load does not leave
		// the previous delivery type's menu on screen.
		if (categoryAdapter != null) {
			categoryAdapter.clearAdapter();
		}
		if (recipeAdapter != null) {
			recipeAdapter.clearAdapter();
		}
		if (sectionAdapter != null) {
			sectionAdapter.clearAdapter();
		}
		categoryProgressBar.setVisibility(View.VISIBLE);
		categoryRecyclerView.setVisibility(View.VISIBLE);
		notFoundTV.setVisibility(View.GONE);
		recipeProgressBar.setVisibility(View.GONE);

		// customerId goes into the path as a string. It is later passed to Integer.parseInt, so a
		// non-numeric id throws, and the surrounding catch then shows the not-found view.
		String api = "/api/Category/v1/getCategories/" + merchantSession.get("BrandFlavor") + "/Recipe/" + customerId;
		JSONObject objectParams = new JSONObject();
		try {
			objectParams.put("OrderOption", deliveryType);
			// The gate checks deliveryTypeForCheckout, not the deliveryType argument, so the two
			// can disagree.
			if (deliveryTypeForCheckout.equals("DineIn")) {
				// An empty menuType is sent as JSON null rather than "", and a non-empty one is
				// trimmed.
				objectParams.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			categoryProgressBar.setVisibility(View.GONE);
			recipeProgressBar.setVisibility(View.GONE);
			notFoundTV.setVisibility(View.VISIBLE);
			return;
		}

		Log.wtf("CreateOrder -> getCategories -> ", "API url -> " + api);
		Log.wtf("CreateOrder -> getCategories -> ", "API object -> " + objectParams);
		Log.wtf("CreateOrder -> getCategories -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

		try {
			// Both flags must be on to skip the request. In that case categories come from
			// PhoneOrderLanding's cached list, filtered locally by sortCategories.
			if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isCategoryCacheEnabled) {
				Log.wtf("CreateOrder -> getCategories -> ", "Cache found enabled.");
				categoryModelArrayList = new ArrayList<>();
				categoryProgressBar.setVisibility(View.GONE);
				categoryModelArrayList = sortCategories(customerId, deliveryType);
				if (PhoneOrderLanding.isShowCategories) {
					setAdaptor(deliveryType, Integer.parseInt(customerId));
				}
				if (PhoneOrderLanding.isShowSections) {
					getSections(Integer.parseInt(customerId), deliveryType);
				}
			} else {
				networkManager.jsonObjectRequest(objectParams, api, 1, new NetworkCallback() {
					@Override
					public void onSuccess(String result) {
						Log.wtf("CreateOrder -> getCategories -> onSuccess ", " result -> " + result);
						try {
							JSONObject jObj = new JSONObject(result);
							JSONObject Info = jObj.getJSONObject("Info");
							int Status = Info.getInt("Status");
							// Only status 200 updates the lists. Any other status leaves the views
							// as they were set above.
							if (Status == 200) {
								categoryModelArrayList = new ArrayList<>();
								categoryProgressBar.setVisibility(View.GONE);
								JSONArray Data = jObj.getJSONArray("Data");
								ObjectMapper objectMapper = new ObjectMapper();
								TypeFactory typeFactory = objectMapper.getTypeFactory();
								// Jackson needs the element type at runtime to build
								// List<Category> instead of a list of maps.
								CollectionType collectionType = typeFactory.constructCollectionType(List.class, Category.class);
								categoryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
								if (PhoneOrderLanding.isShowCategories) {
									setAdaptor(deliveryType, Integer.parseInt(customerId));
								}
								if (PhoneOrderLanding.isShowSections) {
									getSections(Integer.parseInt(customerId), deliveryType);
								}
							}
						} catch (Exception e) {
							categoryProgressBar.setVisibility(View.GONE);
							recipeProgressBar.setVisibility(View.GONE);
							notFoundTV.setVisibility(View.VISIBLE);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						error.printStackTrace();
						categoryProgressBar.setVisibility(View.GONE);
						recipeProgressBar.setVisibility(View.GONE);
						notFoundTV.setVisibility(View.VISIBLE);
						Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later, or press refresh button from top right on the screen.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			categoryProgressBar.setVisibility(View.GONE);
			recipeProgressBar.setVisibility(View.GONE);
			notFoundTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Method to sort categories according to delivery option selected and menu option selected.
	 *
	 * @param deliveryType - delivery option.
	 * @return list of categories.
	 */
	private ArrayList<Category> sortCategories(String customerId, String deliveryType) {
		// Builds the category list for the cache path from
		// PhoneOrderLanding.cachedCategoryModelArrayList. An unknown delivery type returns an
		// empty list. A failure partway through a loop returns the categories added before it.
		ArrayList<Category> tempCategories = new ArrayList<>();
		/**
		 * 0 - Delivery
		 * 1 - Collection
		 * 2 - DineIn
		 * 3 - WalkIn
		 */
		int selectedDeliveryType;
		switch (deliveryType) {
			case "Delivery":
				selectedDeliveryType = 0;
				break;
			// "Pickup" maps to index 1 and is filtered with getForCollection.
			case "Pickup":
				selectedDeliveryType = 1;
				break;
			case "DineIn":
				selectedDeliveryType = 2;
				break;
			case "WalkIn":
				selectedDeliveryType = 3;
				break;
			default:
				selectedDeliveryType = -1;
				break;
		}
		switch (selectedDeliveryType) {
			case 0:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDelivery()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForCollection()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDineIn()) {
							// After the DineIn check, categories are narrowed by meal. An empty or
							// unrecognised menuType keeps every dine-in category.
							switch (menuType) {
								case "ForBreakfast":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForBreakfast()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								case "ForLunch":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForLunch()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								case "ForDinner":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDinner()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								default:
									tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					/**
					 * get categories which are for walk in.
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForWalkIn()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				tempCategories = new ArrayList<>();
				break;
		}
		return tempCategories;
	}

	/**
	 * Method to initialize categories adaptor
	 */
	private void setAdaptor(String deliveryType, int customerId) {
		categoryAdapter = new CreateOrderCategoryAdapter(CreateOrder.this, categoryModelArrayList, CreateOrder.this, deliveryType, customerId);
		categoryRecyclerView.setAdapter(categoryAdapter);
		// The first category is auto-selected only when the list has entries. This avoids a click
		// on an empty adapter.
		if (categoryModelArrayList.size() != 0) {
			categoryAdapter.firstCategoryClicked();
		}
	}

	/**
	 * this method will get all sections
	 */
	private void getSections(int customerId, String deliveryType) {
		if (sectionAdapter != null) {
			sectionAdapter.clearAdapter();
		}
		// Reset before every load. It is set true only when at least one section is returned.
		isSectionFound = false;
		bottomSectionRecyclerView.setVisibility(View.VISIBLE);
		sectionsRecyclerView.setVisibility(View.VISIBLE);
		// When categories are hidden, the category progress bar is the only loading indicator, so
		// sections take it over.
		if (!PhoneOrderLanding.isShowCategories) {
			categoryProgressBar.setVisibility(View.VISIBLE);
		}

		String api = "/api/Recipe/getBrandSections";
		JSONObject objectParams = new JSONObject();
		try {
			objectParams.put("BrandId", merchantSession.get("BrandId"));
			objectParams.put("OrderOption", deliveryType);
			if (deliveryTypeForCheckout.equals("DineIn")) {
				objectParams.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			sectionsRecyclerView.setVisibility(View.GONE);
			bottomSectionRecyclerView.setVisibility(View.GONE);
			if (!PhoneOrderLanding.isShowCategories) {
				categoryProgressBar.setVisibility(View.GONE);
			}
		}

		Log.wtf("CreateOrder -> getSections -> ", " API url -> " + api);
		Log.wtf("CreateOrder -> getSections -> ", " API object -> " + objectParams);

		try {
			if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isSectionCacheEnabled) {
				Log.wtf("CreateOrder -> getSections -> ", "section cache enabled found.");
				if (!PhoneOrderLanding.isShowCategories) {
					categoryProgressBar.setVisibility(View.GONE);
				}
				isSectionFound = false;
				// The cache path uses the same adapter choice as the network response below: with
				// parent sections a parent adapter is built, without them a flat section adapter
				// is used.
				List<SectionData> sectionDataArrayList = sortSections(customerId, deliveryType);
				List<SectionData> parentSectionArrayList = sortParentSections(deliveryType);

				Log.wtf("CreateOrder -> getSections -> ", " sectionDataArrayList -> " + sectionDataArrayList.size());
				Log.wtf("CreateOrder -> getSections -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

				if (!sectionDataArrayList.isEmpty()) {
					isSectionFound = true;
					if (!parentSectionArrayList.isEmpty()) {
						// The parent adapter receives the full section list and auto-selects the
						// first parent.
						parentSectionAdapter = new CreateOrderParentSectionAdapter(CreateOrder.this, parentSectionArrayList, CreateOrder.this, sectionDataArrayList, deliveryType, customerId);
						parentSectionRecyclerView.setAdapter(parentSectionAdapter);
						if (parentSectionAdapter != null) {
							if (!parentSectionArrayList.isEmpty()) {
								parentSectionAdapter.firstSectionClicked();
							}
						}
						parentSectionRecyclerView.setVisibility(View.VISIBLE);
					} else {
						setSectionAdapter(sectionDataArrayList, customerId, deliveryType);
						parentSectionRecyclerView.setVisibility(View.GONE);
					}
				} else {
					isSectionFound = false;
					sectionsRecyclerView.setVisibility(View.GONE);
					bottomSectionRecyclerView.setVisibility(View.GONE);
					if (!PhoneOrderLanding.isShowCategories) {
						categoryProgressBar.setVisibility(View.GONE);
					}
				}
			} else {
				networkManager.jsonObjectRequest(objectParams, api, 1, new NetworkCallback() {
					@Override
					public void onSuccess(String result) {
						Log.wtf("CreateOrder -> getSections -> onSuccess ", " result -> " + result);
						try {
							JSONObject jObj = new JSONObject(result);
							JSONObject Info = jObj.getJSONObject("Info");
							int Status = Info.getInt("Status");
							if (Status == 200) {
								if (!PhoneOrderLanding.isShowCategories) {
									categoryProgressBar.setVisibility(View.GONE);
								}
								isSectionFound = false;
								JSONArray Data = jObj.getJSONArray("SectionData");
								// getJSONArray throws if either key is missing. The catch then
								// hides both section lists.
								JSONArray parentSectionData = jObj.getJSONArray("ParentSectionData");
								ObjectMapper objectMapper = new ObjectMapper();
								TypeFactory typeFactory = objectMapper.getTypeFactory();
								CollectionType collectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
								List<SectionData> sectionDataArrayList = objectMapper.readValue(Data.toString(), collectionType);
								List<SectionData> parentSectionArrayList = objectMapper.readValue(parentSectionData.toString(), collectionType);
								if (sectionDataArrayList.size() > 0) {
									isSectionFound = true;
									if (!parentSectionArrayList.isEmpty()) {
										parentSectionAdapter = new CreateOrderParentSectionAdapter(CreateOrder.this, parentSectionArrayList, CreateOrder.this, sectionDataArrayList, deliveryType, customerId);
										parentSectionRecyclerView.setAdapter(parentSectionAdapter);
										if (parentSectionAdapter != null) {
											if (!parentSectionArrayList.isEmpty()) {
												parentSectionAdapter.firstSectionClicked();
											}
										}
										parentSectionRecyclerView.setVisibility(View.VISIBLE);
									} else {
										setSectionAdapter(sectionDataArrayList, customerId, deliveryType);
										parentSectionRecyclerView.setVisibility(View.GONE);
									}
								} else {
									isSectionFound = false;
									sectionsRecyclerView.setVisibility(View.GONE);
									bottomSectionRecyclerView.setVisibility(View.GONE);
									if (!PhoneOrderLanding.isShowCategories) {
										categoryProgressBar.setVisibility(View.GONE);
									}
								}
							} else {
								isSectionFound = false;
								sectionsRecyclerView.setVisibility(View.GONE);
								bottomSectionRecyclerView.setVisibility(View.GONE);
								if (!PhoneOrderLanding.isShowCategories) {
									categoryProgressBar.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							// Every failure path hides both section lists and, if categories are
							// hidden, clears the shared progress bar. This keeps the screen from
							// showing an endless spinner.
							isSectionFound = false;
							sectionsRecyclerView.setVisibility(View.GONE);
							bottomSectionRecyclerView.setVisibility(View.GONE);
							if (!PhoneOrderLanding.isShowCategories) {
								categoryProgressBar.setVisibility(View.GONE);
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						error.printStackTrace();
						isSectionFound = false;
						sectionsRecyclerView.setVisibility(View.GONE);
						bottomSectionRecyclerView.setVisibility(View.GONE);
						if (!PhoneOrderLanding.isShowCategories) {
							categoryProgressBar.setVisibility(View.GONE);
						}
						Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			sectionsRecyclerView.setVisibility(View.GONE);
			bottomSectionRecyclerView.setVisibility(View.GONE);
			if (!PhoneOrderLanding.isShowCategories) {
				categoryProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Method to initialize the sections adaptor
	 *
	 * @param sectionDataArrayList - sections list.
	 * @param customerId           - customer id.
	 * @param deliveryType         - delivery option.
	 */
	private void setSectionAdapter(List<SectionData> sectionDataArrayList, int customerId, String deliveryType) {
		try {
			sectionAdapter = new CreateOrderSectionAdapter(CreateOrder.this, sectionDataArrayList, CreateOrder.this, deliveryType, customerId);
			/**
			 * show bottom sections
			 */
			if (session.getPhoneOrderShowSectionsInBottom()) {
				bottomSectionRecyclerView.setAdapter(sectionAdapter);
			} else {
				sectionsRecyclerView.setAdapter(sectionAdapter);
			}
			try {
				// The first section is auto-clicked only when sections are the sole navigation.
				// When categories are also shown, -1 leaves no section selected, so the category
				// selection drives the recipe list.
				if (PhoneOrderLanding.isShowSections && !PhoneOrderLanding.isShowCategories) {
					if (sectionAdapter != null) {
						if (!sectionDataArrayList.isEmpty()) {
							sectionAdapter.firstSectionClicked();
						}
					}
				} else {
					if (sectionAdapter != null) {
						sectionAdapter.setSelectedItem(-1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method will get all the child sections of a parent section
	 *
	 * @param catId - parent section id
	 */
	private List<SectionData> getChildSection(int catId, List<SectionData> arrayList) {
		List<SectionData> tempChildList = new ArrayList<>();
		try {
			for (int i = 0; i < arrayList.size(); i++) {
				// The null check must come before the == comparison. That comparison unboxes the
				// parent id to compare it with the int, and unboxing null would throw.
				if (!arrayList.get(i).getParent_Section() && arrayList.get(i).getParentId_Section() != null && arrayList.get(i).getParentId_Section() == catId) {
					tempChildList.add(arrayList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempChildList;
	}

}
