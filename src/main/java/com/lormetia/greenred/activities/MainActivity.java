/*
 * Shows a shop's home screen: a row of categories, a paged vertical product list, a bottom sheet
 * with product details and weight choices, a side menu, and a cart badge. Retrofit calls
 * (categories, products, add to cart, cart contents) update shared fields on their callbacks.
 * Loading the categories selects the first one and loads its first product page. Scrolling and
 * category clicks request more pages, guarded by isLoading and the from/to bounds. While a request
 * runs, a full-window loader blocks touches. Any successful add-to-cart raises the cart count,
 * which is kept in a static app-wide field and in SharedPreferences and shown on the badge.
 */
package com.lormetia.greenred.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agrawalsuneet.dotsloader.loaders.LazyLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.lormetia.greenred.MyApplication;
import com.lormetia.greenred.PaginationScrollListener;
import com.lormetia.greenred.R;
import com.lormetia.greenred.UserConstant;
import com.lormetia.greenred.adapter.HorizontalFruitsAdapter;
import com.lormetia.greenred.adapter.MainAdapter;
import com.lormetia.greenred.adapter.SizeHorizontalAdapter;
import com.lormetia.greenred.pojo.CartData;
import com.lormetia.greenred.pojo.Category;
import com.lormetia.greenred.pojo.ListProduct;
import com.lormetia.greenred.pojo.Product;
import com.lormetia.greenred.pojo.WeightUnit;
import com.lormetia.greenred.utils.MyWebService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for category clicks, product clicks and weight-unit clicks. Every callback
 * runs on the main thread and reads or writes the same paging and selection fields.
 */
public class MainActivity extends AppCompatActivity implements HorizontalFruitsAdapter.RecyclerViewServiceAdapterListener, MainAdapter.MainAdapterListener, SizeHorizontalAdapter.RecyclerViewSizeSelectedAdapterListener {
    @BindView(R.id.horizontalRecycler)
    RecyclerView horizontalRecycler;
    @BindView(R.id.newRecycler)
    RecyclerView newRecycler;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.quantity)
    TextView prodQuantity;

    @BindView(R.id.imageCard)
    ImageView image;
    @BindView(R.id.bottom_sheet)
    View bottomSheet;
    /**
     * Backing list shared with mainAdapter. Pages are appended here, and a category switch or an
     * empty response clears it. Any change must be followed by a notify call on mainAdapter.
     */
    List<Product> newProducts = new ArrayList<>();
    MyWebService webService;
    /**
     * Stays null until loadCategory succeeds. It is read by index in the category click handler.
     */
    List<Category> categoryList;
    @BindView(R.id.plusButton)
    ImageView plusButton;
    @BindView(R.id.minusButton)
    ImageView minusButton;
    @BindView(R.id.deleteButton)
    ImageView deleteButton;
    private LinearLayoutManager horizontalLM;
    private HorizontalFruitsAdapter horizontalFruitsAdapter;
    /**
     * Index in categoryList of the highlighted category, so a click can clear it before
     * highlighting the new one.
     */
    private int oldSelected = 0;
    private boolean isLoading = false;
    /**
     * One-based page number sent with each product request.
     */
    private int mPagesLoaded = 1;
    /**
     * oldCategoryId is the category whose pages are loaded and paged. newCategoryId is only set by
     * the first category load.
     */
    private int oldCategoryId, newCategoryId;
    /**
     * Paging bounds from the last product response: from takes the response's "to" value and to
     * takes its total. Starting at 0 and 1 lets the first request pass the from >= to check in
     * loadProducts.
     */
    private int from = 0;
    private int to = 1;

    private BottomSheetBehavior mBottomSheetBehavior;
    private MainAdapter mainAdapter;
    /**
     * Kept so a category switch can cancel a page still in flight.
     */
    private Call<ListProduct> productsCall;
    /**
     * Price and amount of the selected weight unit for quantity 1. The plus and minus buttons show
     * these multiplied by quantity.
     */
    private float startPrice = 0;
    private float startWight = 0;
    @BindView(R.id.addItem)
    Button addItem;
    /**
     * Multiplier for the selected unit and the count sent to the cart. Opening a product, choosing
     * a unit or using the quick add button resets it to 1.
     */
    private int quantity = 1;
    /**
     * Weight-unit id of the selected unit, as a string for the request, or null when the product
     * has no units. addItemToCart refuses to send while it is null.
     */
    private String WightId = null;
    TextView loginButton, signUpButton, logoutButton, openEdiData, openMyOrders;
    @BindView(R.id.menu)
    ImageView menuImage;
    @BindView(R.id.openCarts)
    FrameLayout openCarts;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.sizeRecycler)
    RecyclerView sizeRecycler;
    private SizeHorizontalAdapter sizeHorizontalAdapter;
    /**
     * Shared by reference with sizeHorizontalAdapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<WeightUnit> sizeList = new ArrayList<>();
    private BottomSheetDialog dialog;
    private AlertDialog.Builder mBuilder;
    @BindView(R.id.progressBar)
    LazyLoader progressBar;
    @BindView(R.id.progressContainer)
    LinearLayout progressContainer;
    @BindView(R.id.holdQuantity)
    TextView holdQuantity;
    @BindView(R.id.notificationCount)
    TextView notificationCount;
    @BindView(R.id.my_awesome_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_container);
        ButterKnife.bind(this);
        // Horizontal layout with reverseLayout true, so weight units run from right to left. The
        // category row uses the same setup.
        sizeRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, true));
        sizeHorizontalAdapter = new SizeHorizontalAdapter(this, this.sizeList, this);
        sizeRecycler.setAdapter(sizeHorizontalAdapter);

        setSupportActionBar(toolbar);

        toolbar.setTitle("");

        // Must be created before initRecycler, because initRecycler starts the category request
        // right away.
        webService = MyWebService.retrofit.create(MyWebService.class);
        initRecycler();
        openCarts.setOnClickListener(v -> openCart());
        bottomSheetBehavior();

        // When the launch intent carries a "title" extra, the orders screen opens directly, or the
        // login screen opens first if nobody is logged in.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("title") != null) {
                if (!UserConstant.checkLogin()) {
                    openLoginActivity();
                } else {
                    openOrdersActivity();
                }
            }
        }
    }

    /**
     * Handles every side-menu entry by view id. The end drawer closes first, then the matching
     * screen or action runs. Ids that match no case only close the drawer.
     */
    public void navigationButtonClicked(View v) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.END);
        switch (v.getId()) {
            case R.id.navigationMain8:
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                break;
            case R.id.navigationMain9:
                startActivity(new Intent(MainActivity.this, VerifyPhoneActivity.class));
                break;
            case R.id.navigationMain7:
                // After logout the count is set to 0, which hides the badge and stores 0 under
                // cart_count.
                MyApplication.logout();
                setCartCount(0);
                Toast.makeText(MyApplication.getAppContext(), "تم تسجيل الخروج", Toast.LENGTH_LONG).show();
                break;
            case R.id.navigationMain6:
                MyApplication.shareApp(MainActivity.this);
                break;
            case R.id.navigationMain5:
                Intent i = new Intent(MainActivity.this, HolderActivity.class);
                i.putExtra("which_fragment", "AboutUs");
                startActivity(i);
                break;
            case R.id.editMyData:
                Intent intent = new Intent(MainActivity.this, SignUpActivity.class);
                intent.putExtra("open_edit", true);
                startActivity(intent);
                break;
            case R.id.myOrders:
                Intent in = new Intent(MainActivity.this, HolderActivity.class);
                in.putExtra("which_fragment", "OrderFragment");
                startActivity(in);
                break;
        }
    }

    /**
     * Builds the product list and the category row. It then hooks the pagination listener to this
     * activity's state and starts loading categories.
     */
    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        newRecycler.setLayoutManager(linearLayoutManager);
        mainAdapter = new MainAdapter(newProducts, this);
        newRecycler.setAdapter(mainAdapter);

        horizontalLM = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        horizontalRecycler.setLayoutManager(horizontalLM);

        newRecycler.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page number is raised before the request, and the request uses
                // oldCategoryId, so later pages always follow the category the user picked last.
                mPagesLoaded += 1;
                loadProducts("" + oldCategoryId);
            }

            @Override
            public int getTotalPageCount() {
                return to;
            }

            @Override
            public boolean isLastPage() {
                // Paging ends when the server's reported "to" equals its total. For example, total
                // 25 and to 10 still allows another page, while to 25 stops it.
                return from == to;
            }

            @Override
            public boolean isLoading() {
                return MainActivity.this.isLoading;
            }
        });
        loadCategory();
    }

    /**
     * Fetches the categories behind the loader. On success it highlights the first category, loads
     * its first product page and attaches the category adapter. A server error shows the "message"
     * field of the JSON error body, and if that body cannot be parsed, the exception message is
     * shown instead.
     */
    private void loadCategory() {
        openLoadingDialog();
        webService.getCategory().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    Category category = response.body();
                    if (category != null) {
                        if (category.getData() != null) {
                            categoryList = category.getData();
                            if (categoryList.size() > 0) {
                                // Both ids start at the first category, so pagination and the
                                // first product request agree.
                                oldCategoryId = categoryList.get(0).getId();
                                newCategoryId = categoryList.get(0).getId();
                                loadProducts("" + newCategoryId);
                                mPagesLoaded = 1;
                                categoryList.get(0).setSelected(true);
                                oldSelected = 0;
                            }
                            // The adapter is only created here, so category clicks, which read
                            // categoryList, can only come after a successful load.
                            horizontalFruitsAdapter = new HorizontalFruitsAdapter(categoryList, MainActivity.this);
                            horizontalRecycler.setAdapter(horizontalFruitsAdapter);

                        }
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), errorObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MyApplication.getAppContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs on every response path, so touches are unblocked whether or not the body
                // was usable.
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads one product page for the given category id. It returns at once while a request is in
     * flight or once from has reached to. Otherwise it sets isLoading, shows the loader and
     * enqueues the call. Each outcome calls stopLoading except a cancelled call.
     */
    private void loadProducts(String id) {
        if (isLoading || from >= to)
            return;
        isLoading = true;
        openLoadingDialog();
        productsCall = webService.getProduct("" + mPagesLoaded, id);
        productsCall.enqueue(new Callback<ListProduct>() {
            @Override
            public void onResponse(Call<ListProduct> call, Response<ListProduct> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    ListProduct listProduct = response.body();
                    if (listProduct != null && listProduct.getData() != null
                            && listProduct.getData().getData() != null && listProduct.getData().getData().size() > 0) {
                        // A non-empty page is appended to the list, not swapped in, so scrolled
                        // pages accumulate.
                        newProducts.addAll(listProduct.getData().getData());
                        // Marks the first product of each received page as selected before the
                        // adapter redraws.
                        listProduct.getData().getData().get(0).setSelected(true);
                        mainAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.GONE);
                        // The paging bounds are refreshed only on a non-empty page. An empty or
                        // missing page instead clears the whole list and shows the no-data label.
                        to = listProduct.getData().getTotal();
                        from = listProduct.getData().getTo();
                    } else {
                        newProducts.clear();
                        mainAdapter.notifyDataSetChanged();
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            JSONObject errorObj = new JSONObject(response.errorBody().string());
                            Toast.makeText(MyApplication.getAppContext(), errorObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(MyApplication.getAppContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                stopLoading();
            }

            // The cancelled branch does not call stopLoading because the category switch has
            // already cleared isLoading and started a new request. Calling it here would clear
            // that request's flag and hide its loader.
            @Override
            public void onFailure(Call<ListProduct> call, Throwable t) {
                // A page cancelled by a category switch belongs to the old category.
                if (call.isCanceled()) return;
                stopLoading();
                Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.error_in_download_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ButterKnife wires these two ids to this method. openCarts also gets a lambda listener in
     * onCreate that opens the cart.
     */
    @OnClick({R.id.menu, R.id.openCarts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu:
                openMenu();
                break;
            case R.id.openCarts:
                openCart();
                break;
        }
    }

    /**
     * The header is rebuilt before each opening, so the visible entries match the login state at
     * that moment.
     */
    private void openMenu() {
        setUpDrawerLayout();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.END);
    }

    private void setUpDrawerLayout() {
        View headerView = ((NavigationView) findViewById(R.id.navigationView1)).getHeaderView(0);
        loginButton = headerView.findViewById(R.id.navigationMain8);
        signUpButton = headerView.findViewById(R.id.navigationMain9);
        logoutButton = headerView.findViewById(R.id.navigationMain7);
        openEdiData = headerView.findViewById(R.id.editMyData);
        openMyOrders = headerView.findViewById(R.id.myOrders);

        // Logged in, the menu shows edit data, my orders and logout. Logged out, it shows login
        // and sign up only.
        if (UserConstant.checkLogin()) {
            loginButton.setVisibility(View.GONE);
            signUpButton.setVisibility(View.GONE);
            openEdiData.setVisibility(View.VISIBLE);
            openMyOrders.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            signUpButton.setVisibility(View.VISIBLE);
            openEdiData.setVisibility(View.GONE);
            openMyOrders.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    private void openOrdersActivity() {
        Intent i = new Intent(MainActivity.this, HolderActivity.class);
        i.putExtra("which_fragment", "OrderFragment");
        startActivity(i);
    }

    /**
     * Only clears the flag and loader if a product request was marked as running, so extra calls
     * do nothing.
     */
    private void stopLoading() {
        if (!isLoading)
            return;
        isLoading = false;
        closeLoadDialog();
    }

    @Override
    public void recyclerViewServiceAdapterListener(View v, int position) {
        // Clears the old highlight, then moves oldSelected. Both notifyItemChanged calls use
        // oldSelected, so the first redraws the previous item and the second redraws the new one.
        categoryList.get(oldSelected).setSelected(false);
        horizontalFruitsAdapter.notifyItemChanged(oldSelected);
        oldSelected = position;

        categoryList.get(position).setSelected(true);
        horizontalFruitsAdapter.notifyItemChanged(oldSelected);
        // Paging is reset so the new category starts at page 1. A page still pending for the
        // previous category is cancelled, and clearing isLoading lets the new request through.
        if (productsCall != null) productsCall.cancel();
        from = 0;
        to = 1;
        isLoading = false;
        mPagesLoaded = 1;
        newProducts.clear();
        mainAdapter.notifyDataSetChanged();
        // The clicked category becomes the one that pagination keeps loading.
        oldCategoryId = categoryList.get(position).getId();
        // Blanks the detail sheet, because it may still show a product from the old category.
        initializeDialog();
        loadProducts("" + oldCategoryId);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bottomSheetBehavior() {
        // The sheet starts collapsed. The callback ties progressContainer to the sheet state:
        // visible when expanded, gone when collapsed or hidden.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    progressContainer.setVisibility(View.GONE);
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    progressContainer.setVisibility(View.GONE);
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    progressContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // Lets the description scroll inside the sheet without the sheet taking the drag.
        enableScroll(description);

    }

    /**
     * Shows the container before expanding. closeBottomSheet does the same steps in reverse.
     */
    private void openBottomSheet() {
        progressContainer.setVisibility(View.VISIBLE);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void closeBottomSheet() {
        progressContainer.setVisibility(View.GONE);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Fills the detail sheet from the product at this list position. With weight units present, it
     * selects the first unit, loads its price and start amount and binds the quantity and add
     * buttons. Without units it leaves the buttons disabled and shows a fixed message.
     */
    @Override
    public void mainAdapterListenerClick(View v, int position) {
        openBottomSheet();
        initializeDialog();
        name.setText(newProducts.get(position).getName());
        description.setText(newProducts.get(position).getDescription());
        description.setMovementMethod(new ArrowKeyMovementMethod());
        deleteButton.setOnClickListener(view -> closeBottomSheet());
        Picasso.get().load(newProducts.get(position).getImagePath()).fit().into(image);
        // The first unit's price and start amount must be numeric strings, because they are parsed
        // with Float.parseFloat below.
        if (newProducts.get(position).getWeightUnits().size() > 0) {
            addItem.setEnabled(true);
            plusButton.setEnabled(true);
            minusButton.setEnabled(true);
            quantity = 1;
            price.setText(newProducts.get(position).getWeightUnits().get(0).getWeightPrice());
            prodQuantity.setText(newProducts.get(position).getWeightUnits().get(0).getStartFrom());
            // These base values drive the plus and minus arithmetic until another unit is chosen.
            startPrice = Float.parseFloat(newProducts.get(position).getWeightUnits().get(0).getWeightPrice());
            startWight = Float.parseFloat(newProducts.get(position).getWeightUnits().get(0).getStartFrom());
            for (WeightUnit unit : newProducts.get(position).getWeightUnits()) {
                unit.setSelected(false);
            }
            newProducts.get(position).getWeightUnits().get(0).setSelected(true);
            sizeList.clear();
            sizeList.addAll(newProducts.get(position).getWeightUnits());
            sizeHorizontalAdapter.notifyDataSetChanged();
            WightId = "" + newProducts.get(position).getWeightUnits().get(0).getWeightId();
            // The listeners look the product up by position when clicked, not when bound.
            plusButton.setOnClickListener(view -> plusButtonClicked(newProducts.get(position)));
            minusButton.setOnClickListener(view -> minusButtonClicked(newProducts.get(position)));
            addItem.setOnClickListener(view -> addItemToCart(newProducts.get(position).getId()));
        } else {
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);
            addItem.setEnabled(false);
            quantity = 1;
            WightId = null;
            Toast.makeText(MyApplication.getAppContext(), "عفوا هذا المنتج لم يحدد له اسعار حتي الان", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Closes the sheet and then requires a login, a product id and a chosen unit before sending
     * the request. The bearer token comes from the User_Data preferences, with an empty string
     * when no token is stored.
     */
    private void addItemToCart(Integer id) {
        closeBottomSheet();
        if (!UserConstant.checkLogin()) {
            openLoginActivity();
            return;
        }
        if (id == null || WightId == null) {
            Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء أضافه المنتج، تأكد من اختيار فئة المنتج", Toast.LENGTH_SHORT).show();
            return;
        }
        openLoadingDialog();
        String authorization_bearer = "Bearer " + MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).getString("user_server_token", "");
        webService.addToCart(authorization_bearer, "" + id, WightId, "" + quantity).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    // Bumps the app-wide count by one per successful add, not by quantity.
                    // setCartCount then stores and shows it.
                    setCartCount(++MyApplication.cartNotificationCount);
                } else if (response.code() >= 400 && response.code() < 500) {
                    // Any 4xx answer leads to the login screen. Other failed codes only close the
                    // loader.
                    openLoginActivity();
                }
                closeLoadDialog();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                closeLoadDialog();
                Toast.makeText(MyApplication.getAppContext(), "حدث خطأ أثناء أضافه المنتج، حاول مره أخري", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void minusButtonClicked(Product product) {
        // Weight and price are worked out from quantity, not read back from the rounded labels.
        // Decrements stop at the starting amount, so quantity never drops below 1. For example,
        // with a 0.5 step, 0.5 cannot be reduced.
        if (quantity > 1) {
            // With a 0.5 start amount, a price of 20 and quantity 3, this shows 1.0 and 40.0 and
            // leaves quantity at 2.
            prodQuantity.setText(String.format(Locale.US, "%.1f", (startWight * (quantity - 1))));
            price.setText(String.format(Locale.US, "%.1f", (startPrice * (quantity - 1))));
            quantity--;
        }
    }

    /**
     * From quantity 1 with a 0.5 start amount and a price of 20, a click shows 1.0 and 40.0 and
     * sets quantity to 2.
     */
    private void plusButtonClicked(Product product) {
        // There is no upper limit. Results are rounded to one decimal for display only.
        prodQuantity.setText(String.format(Locale.US, "%.1f", (startWight * (quantity + 1))));
        price.setText(String.format(Locale.US, "%.1f", (startPrice * (quantity + 1))));
        quantity++;

    }

    /**
     * Resets the sheet to a blank, disabled state: no units, empty text, zero price and amount,
     * and the launcher icon as the image. A product click fills it again.
     */
    private void initializeDialog() {
        plusButton.setEnabled(false);
        minusButton.setEnabled(false);
        addItem.setEnabled(false);
        // Tells the adapter its current size before sizeList is emptied, so removals are reported
        // against the old count.
        sizeHorizontalAdapter.notifyItemRangeRemoved(0, sizeList.size());
        sizeList.clear();
        name.setText("");
        description.setText("");
        description.setMovementMethod(new ArrowKeyMovementMethod());
        price.setText("0");
        prodQuantity.setText("0");
        Picasso.get().load(R.mipmap.ic_launcher).fit().into(image);
    }

    /**
     * Quick add from the list row, without opening the sheet. It sends one of the first weight
     * unit.
     */
    @Override
    public void buttonAddClicked(View v, int position) {
        quantity = 1;
        // The first unit is always the one used. A product without units leaves WightId null, so
        // addItemToCart refuses it.
        WightId = newProducts.get(position).getWeightUnits().isEmpty() ? null : "" + newProducts.get(position).getWeightUnits().get(0).getWeightId();
        addItemToCart(newProducts.get(position).getId());
    }

    /**
     * Asks the server for the cart and sets the badge to its item count. A 400 answer sets the
     * count to zero. A network failure is only logged, and the badge keeps its last value.
     */
    public void setCountNumber() {
        String authorization_bearer = "Bearer " + MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).getString("user_server_token", "");
        webService.getMyCarts(authorization_bearer).enqueue(new Callback<CartData>() {
            @Override
            public void onResponse(Call<CartData> call, Response<CartData> response) {
                if (response.isSuccessful() && response.code() >= 200 && response.code() < 300) {
                    CartData data = response.body();
                    if (data != null && data.getData() != null && data.getData().getItems() != null) {
                        setCartCount(data.getData().getItems().size());
                    }
                } else if (response.code() == 400) {
                    // Treated as an empty cart, which also resets the stored count.
                    setCartCount(0);
                }
            }

            @Override
            public void onFailure(Call<CartData> call, Throwable t) {
                Log.d("Retrofit", t.toString());
            }
        });
    }

    /**
     * Keeps three copies in step: the static count, the cart_count preference and the badge, which
     * shows only when the size is above zero.
     */
    private void setCartCount(int size) {
        MyApplication.cartNotificationCount = size;
        SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences("User_Data", MODE_PRIVATE).edit();
        editor.putInt("cart_count", size);
        editor.apply();
        if (size > 0) {
            notificationCount.setText("" + size);
            notificationCount.setVisibility(View.VISIBLE);
        } else {
            notificationCount.setVisibility(View.GONE);
        }

    }

    /**
     * The cart opens only for a logged-in user whose count is above zero. Otherwise the user is
     * sent to login or shown a fixed message.
     */
    private void openCart() {
        if (!UserConstant.checkLogin()) {
            openLoginActivity();
        } else {
            if (MyApplication.cartNotificationCount > 0) {
                startActivity(new Intent(MainActivity.this, CartActivity.class));
            } else {
                Toast.makeText(MyApplication.getAppContext(), "عفوا لا توجد منتجات في عربة المشتريات حاليا، قم بإضافة منتج أو أكثر", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openLoginActivity() {
        Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.you_should_login), Toast.LENGTH_SHORT).show();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    /**
     * Refreshes the badge each time the screen returns, for example after leaving the cart screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setCountNumber();
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches until closeLoadDialog clears it. Each
     * request path that opens the loader must therefore close it.
     */
    private void openLoadingDialog() {
        progressContainer.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides progressContainer, which the bottom-sheet callback uses for the expanded state
     * too.
     */
    private void closeLoadDialog() {
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Positions outside sizeList are ignored. A valid pick moves the highlight and reloads the
     * base price and amount. It also stores the unit id and resets quantity to 1, so later plus
     * and minus steps scale the new unit.
     */
    @Override
    public void recyclerViewSizeSelectedAdapterListener(View view, int position) {
        if (position < sizeList.size()) {
            for (WeightUnit unit : sizeList) {
                unit.setSelected(false);
            }
            sizeList.get(position).setSelected(true);
            sizeHorizontalAdapter.notifyDataSetChanged();
            prodQuantity.setText(sizeList.get(position).getStartFrom());

            price.setText(sizeList.get(position).getWeightPrice());
            // The unit's start amount and price must parse as floats, as when the product was
            // opened.
            startWight = Float.parseFloat(sizeList.get(position).getStartFrom());
            startPrice = Float.parseFloat(sizeList.get(position).getWeightPrice());
            WightId = "" + sizeList.get(position).getWeightId();
            quantity = 1;
        }
    }

    /**
     * Makes a view scroll its own content inside a scrolling parent. For a TextView it also
     * installs a scrolling movement method. mainAdapterListenerClick and initializeDialog later
     * give the description an arrow-key movement method, while this touch listener stays in place.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void enableScroll(View view) {
        if (view instanceof TextView) ((TextView) view).setMovementMethod(new ScrollingMovementMethod());

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                view.getParent().requestDisallowInterceptTouchEvent(true);

                // On finger lift the parent may intercept touches again, so the lock lasts exactly
                // one gesture.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the view's normal handling, so the movement
                // method still scrolls the text.
                return false;
            }
        });
    }
}
