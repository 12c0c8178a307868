/*
 * Keeps the app category lists in memory for the whole process as a lazily created singleton. A
 * flat list of AppCategory records, taken from the disk cache or from a GetAppCategoryRequest
 * reply, is linked into a tree by parent id. The children of the node with id -1 become the top
 * categories and those of the node with id -2 the sub categories, and a locally built entry with
 * id -1 is appended to the top list. Each load also replaces the color cards, and results reach
 * listeners through postCallback on the main thread. Registering with UnionUpdateEngine lets
 * onUpdate refetch when union data slot 4 moves away from the stored version.
 */
package com.tencent.assistant.module;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.manager.JceCacheManager;
import com.tencent.assistant.manager.NetworkListener;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.GetAppCategoryRequest;
import com.tencent.assistant.protocol.jce.GetAppCategoryResponse;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AppCategoryManager extends BaseDataModule
  implements NetworkListener, UnionUpdateListener
{
  public static String TAG = "CategoryEngine";
  private static AppCategoryManager instance = null;
  /**
   * Filled from each cache load or reply, and replaced even when the category tree then fails to
   * build.
   */
  ArrayList colorCards;
  ArrayList topCategories;
  ArrayList subCategories;
  /**
   * Key passed to JceCacheManager's isCacheExpired and updateCacheTime for the category cache.
   */
  private byte[] cookie;
  /**
   * Version of the last category set applied; it stays -1 until a tree is built, and onUpdate
   * compares it with union data slot 4.
   */
  private long version = -1L;
  /**
   * Id of the latest category request, kept so that a newer requestCategories call can cancel it;
   * -1 until the first send.
   */
  private int requestId = -1;

  public static synchronized AppCategoryManager getInstance() {
       if(instance == null) {
           instance = new AppCategoryManager();
       }
      return instance;
  }

  /**
   * Any id other than -1 returns the sub list; both are the live member lists, so callers see
   * later reloads in place.
   */
  public ArrayList getCategories(long categoryId)
  {
       return categoryId == -1L ? topCategories:subCategories;
  }

  public long getVersion()
  {
       return this.version;
  }

  /**
   * Answers from memory only when both lists already hold entries; otherwise CategoryLoadTask
   * tries the disk cache off the main thread and falls back to the network.
   */
  public void loadCategories() {
    if (topCategories.size() > 0 && subCategories.size() > 0) {
        postCallback(new CategoryCallback(this));
    }else{
         TemporaryThreadManager.get().start(new CategoryLoadTask(this));
    }
  }

  public int requestCategories() {
      // cancelRequest returns false and does nothing once the reply has arrived, because onResult
      // has already dropped the mapping.
      if (this.requestId > 0) cancelRequest(this.requestId);
      requestId = sendRequest(new GetAppCategoryRequest());
      return requestId;
  }

  private AppCategoryManager() {
    this.colorCards = new ArrayList();
    this.topCategories = new ArrayList();
    this.subCategories = new ArrayList();

    // Registering here makes onUpdate run when union data changes.
    UnionUpdateEngine.getInstance().addListener(this);
  }

  // Links the flat category list into a tree; returns the root nodes or null if there are none
  private ArrayList buildCategoryTree(ArrayList categories)
  {
    ArrayList roots = new ArrayList();
    HashMap nodesById = new HashMap();
    ArrayList nodes = new ArrayList();
    // The first pass makes one node per record and indexes it by id, so a child may appear in the
    // input before its parent.
    Iterator iterator = categories.iterator();
    while (iterator.hasNext()) {
        AppCategory category = (AppCategory)iterator.next();
        CategoryNode node = new CategoryNode(category);
        nodes.add(node);
        // With duplicate ids the later node replaces the earlier one in the map, so children
        // attach to the later one; both nodes still remain in the nodes list.
        nodesById.put(Long.valueOf(category.id), node);
    }

    // Example: records {id 5, parent 0}, {id 7, parent 5} and {id 9, parent 3} give one root 5
    // with child 7, and 9 is left out of the tree.
    Iterator nodeIterator = nodes.iterator();
    while (nodeIterator.hasNext()) {
        CategoryNode node = (CategoryNode)nodeIterator.next();
        // A parentId of 0 marks a root; a node whose parent id matches no record is attached
        // nowhere.
        if (node.category.parentId == 0L) {
            roots.add(node);
        } else {
            CategoryNode parent = (CategoryNode) nodesById.get(node.category.parentId);

            if (parent != null) {
                parent.addChild(node);
            }
        }
    }
    return roots.isEmpty() ? null : roots;
  }

  protected boolean loadFromCache() {
        boolean flag = false;
        GetAppCategoryResponse getAppCategoryResponse = null;
       // The cached response is read only while the cache time for this key has not expired; an
       // expired cache leaves it null, and the method returns false.
       if(!JceCacheManager.getInstance().isCacheExpired(0L, 5, this.cookie)) {
           getAppCategoryResponse=JceCacheManager.getInstance().getAppCategoryCache();
       }
       // Accepts the cached copy when forceRefresh is set or its version equals union data slot 4.
       // A null response passes this test but is stopped by the next check, so false is returned
       // and CategoryLoadTask goes to the network.
       if(this.forceRefresh || getAppCategoryResponse ==null || getAppCategoryResponse.version == AppConfig.getInstance().getUnionData((byte)4)) {
           if(getAppCategoryResponse != null) {
               if(getAppCategoryResponse.categories != null && getAppCategoryResponse.categories.size() > 0) {
                   // Color cards are replaced before the tree is built, so they update even if no
                   // root is found.
                   ArrayList cards = getAppCategoryResponse.getColorCards();
                   this.colorCards.clear();
                   if(cards != null && cards.size() > 0)
                   this.colorCards.addAll(cards);

                   XLog.i(TAG, "loadLoaclCache ColorCards size = " + this.colorCards.size());
                   ArrayList roots = buildCategoryTree(getAppCategoryResponse.categories);
                   if(roots != null) {
                       // version advances only once a tree exists, and flag becomes true even if
                       // neither list is found below.
                       this.version = getAppCategoryResponse.version;
                       // Top categories are the children of node -1 and sub categories those of
                       // node -2; either one is null when no such node exists.
                       ArrayList topCategories =  filterCategories(roots, -1L);
                       ArrayList subCategories=filterCategories(roots, -2L);
                       // A local entry with id -1 is appended to the top list, with its name and
                       // description taken from string resources.
                       AppCategory necessaryCategory = new AppCategory();
                       necessaryCategory.setId(-1L);
                       necessaryCategory.setName(AstApp.getInstance().getString(R.string.necessary));
                       necessaryCategory.setDescription(AstApp.getInstance().getString(R.string.necessary_description));
                       if(topCategories != null) {
                           topCategories.add(necessaryCategory);
                           // This is always true after the add, so a found top list always
                           // replaces the member list, while a missing one leaves the old list.
                           if(topCategories.size() > 0) {
                               this.topCategories.clear();
                               this.topCategories.addAll(topCategories);
                           }
                       }
                       if(subCategories != null && subCategories.size() > 0) {
                           this.subCategories.clear();
                           this.subCategories.addAll(subCategories);
                       }
                       // The callback carries the freshly built lists, which may be null, rather
                       // than the member lists.
                       postCallback(new CategoryListCallback(this, topCategories, subCategories));
                       flag = true;
                   }
               }
           }
       }

        return  flag;
  }

  // Returns the categories under the first node whose id matches, or null if none does
  private ArrayList filterCategories(ArrayList categories, long parentId) {
    if ((categories == null) || (categories.size() == 0)) {
        return null;
    }

    ArrayList result = new ArrayList();
    Iterator iterator = categories.iterator();
    CategoryNode match;
    // Roots are searched in order; the first root that contains the id wins, and only that node's
    // direct children are returned.
    do {
        if (!iterator.hasNext()) {
            return null;
        }
        match = findCategory((CategoryNode)iterator.next(), parentId);
    } while (match == null);
    Iterator childIterator = match.children.iterator();
    while(childIterator.hasNext()) {
        result.add(((CategoryNode)childIterator.next()).category);
    }
    // Example: a root -1 with children A and B yields [A, B], and a matching node with no children
    // yields an empty list, not null.
    return result;
  }

  /**
   * Depth-first search: returns curr when its id matches, otherwise the first match found among
   * its children in order, otherwise null.
   */
  private CategoryNode findCategory(CategoryNode curr, long targetId)
  {
    if (curr.category.getId() != targetId) {
      if (curr.children != null && !curr.children.isEmpty()) {
          Iterator iterator = curr.children.iterator();
          while (iterator.hasNext()) {
              CategoryNode nextNode = findCategory((CategoryNode)iterator.next(), targetId);
              if (nextNode != null) {
                  return nextNode;
              }
          }
      }
      curr = null;
    }
    return  curr;
  }

  @Override
  protected void onRequestSuccess(int reqId, JceStruct req, JceStruct rsp)
  {
      // Unlike loadFromCache, no version test is made: a reply always replaces the color cards
      // and, if it builds a tree, the lists.
      GetAppCategoryResponse response = (GetAppCategoryResponse)rsp;
      ArrayList cards = response.getColorCards();
      this.colorCards.clear();
      if(cards != null && cards.size() > 0)
          this.colorCards.addAll(cards);
      XLog.i(TAG, "onRequestSuccessed ColorCards size = " + this.colorCards.size());
      ArrayList categories =  response.getCategories();
      if(categories != null && categories.size() > 0) {
          ArrayList roots = buildCategoryTree(categories);
          if(roots != null) {
              this.version = response.version;
              ArrayList newTopCategories = filterCategories(roots, -1L);
              ArrayList newSubCategories = filterCategories(roots, -2L);
              AppCategory appCategory = new AppCategory();
              appCategory.setId(-1L);
              appCategory.setName(AstApp.getInstance().getString(R.string.necessary));
              appCategory.setDescription(AstApp.getInstance().getString(R.string.necessary_description));
              if(newTopCategories != null) {
                  newTopCategories.add(appCategory);
              }
              if(newTopCategories != null && newTopCategories.size() > 0) {
                  this.topCategories.clear();
                  this.topCategories.addAll(newTopCategories);
              }
              if(newSubCategories != null && newSubCategories.size() > 0) {
                  this.subCategories.clear();
                  this.subCategories.addAll(newSubCategories);
              }
              // The reply's request id goes to listeners so callers can match it to the id that
              // requestCategories returned.
              postCallback(new ListCallbackDispatcher(this, reqId, newTopCategories, newSubCategories));
              // The whole response is cached and its cache time refreshed only when a tree was
              // built; an empty category list leaves the old cache.
              JceCacheManager.getInstance().saveAppCategoryCache(response);
              JceCacheManager.getInstance().updateCacheTime(0L, 5, this.cookie);
         }
      }
  }

  @Override
  protected void onRequestFailed(int reqId, int code, JceStruct req, JceStruct rsp)
  {
    // Failures carry the request id and error code to listeners, and the in-memory lists stay as
    // they were.
    postCallback(new ErrorCallbackDispatcher(this, reqId, code));
  }

  @Override
  public void onNetworkConnected(APN apn)
  {
  }

  @Override
  public void onNetworkDisconnected(APN apn)
  {
  }

  @Override
  public void onNetworkSwitched(APN oldApn, APN newApn)
  {
  }

  @Override
  public void onUpdate()
  {
      // Refetches only when union data slot 4 differs from the applied version; while version is
      // still -1, any other value triggers a request.
      if(this.version != AppConfig.getInstance().getUnionData((byte)4))
          {
              requestCategories();
          }
  }

}
